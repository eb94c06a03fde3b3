/*
 * Confirm callback that hands the confirmation straight to onConfirm on the ChangePassActivity
 * given at construction.
 */
package app.renrazo.ui;

import it.galterel.yap.renrazo.ChangePassActivity;

public class ChangePassListener implements AppUtils.ConfirmCallback {

    public final ChangePassActivity activity;

    public ChangePassListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.onConfirm();
    }
}
