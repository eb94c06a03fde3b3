package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.NotificationDetailActivity;

/**
 * Confirm button that calls the given number.
 */
public class NotificationDetailConfirmListener implements DialogInterface.OnClickListener {

    public final NotificationDetailActivity activity;
    public final String
            text;

    public NotificationDetailConfirmListener(NotificationDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the call starts.
        dialog.dismiss();
        NotificationDetailActivity.callPhone(activity, text);
    }
}
