/*
 * Confirmation callback that, once executed, calls AppUtils.openAppSettings with the activity it
 * was built with.
 */
package app.launch;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

public class ActivityTask implements AppUtils.ConfirmCallback {

    public final Activity activity;

    public ActivityTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        AppUtils.openAppSettings(activity);
    }
}
