/*
 * Positive button of a dialog. It closes the dialog first, then dials the stored phone number
 * through AziendaDetailActivity.dialPhone, using the activity given at construction.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.AziendaDetailActivity;

public class AziendaDetailConfirmListener implements DialogInterface.OnClickListener {

    public final AziendaDetailActivity activity;
    public final String phoneNumber;

    public AziendaDetailConfirmListener(AziendaDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AziendaDetailActivity.dialPhone(activity, phoneNumber);
    }
}
