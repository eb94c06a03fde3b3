/*
 * Dialog button that only closes its dialog. The activity passed to the constructor is not stored.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.AziendaDetailActivity;

public class AziendaDetailDismissListener implements DialogInterface.OnClickListener {

    public AziendaDetailDismissListener(AziendaDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
