/*
 * Positive button that closes the dialog first, then places a call to the stored phone number
 * through NotificationDetailActivity.callPhone, using the activity given at construction.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.NotificationDetailActivity;

public class NotificationDetailConfirmListener implements DialogInterface.OnClickListener {

    public final NotificationDetailActivity activity;
    public final String phoneNumber;

    public NotificationDetailConfirmListener(NotificationDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NotificationDetailActivity.callPhone(activity, phoneNumber);
    }
}
