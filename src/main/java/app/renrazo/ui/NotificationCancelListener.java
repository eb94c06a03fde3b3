/*
 * Cancel button of a dialog. It resets the activity's lastPosition to -1, the same value
 * NotificationVerifyListener restores when a delete fails to start, and closes the dialog.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.Notification2Activity;

public class NotificationCancelListener implements DialogInterface.OnClickListener {

    public final Notification2Activity activity;

    public NotificationCancelListener(Notification2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lastPosition = -1;
        dialog.dismiss();
    }

}
