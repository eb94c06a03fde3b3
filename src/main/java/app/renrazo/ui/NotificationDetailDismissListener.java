/*
 * Button that only dismisses its dialog. The activity passed in is not stored, so this listener
 * holds no state.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.NotificationDetailActivity;

public class NotificationDetailDismissListener implements DialogInterface.OnClickListener {

    public NotificationDetailDismissListener(NotificationDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
