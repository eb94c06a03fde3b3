/*
 * Cancel button reached through the bottom navigation wrapper. It sets the wrapped activity's
 * lastPosition to -1, as NotificationCancelListener does directly, then closes the dialog.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.BottomNavListener;

public class NotificationDialogCancelListener implements DialogInterface.OnClickListener {

    public final BottomNavListener wrapper;

    public NotificationDialogCancelListener(BottomNavListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        wrapper.activity.lastPosition = -1;
        dialog.dismiss();
    }
}
