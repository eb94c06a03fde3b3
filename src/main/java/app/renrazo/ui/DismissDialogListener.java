/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed; no other state
 * is touched.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.RiepilogoPrenotazione2Activity;

public class DismissDialogListener implements DialogInterface.OnClickListener{

    public DismissDialogListener(RiepilogoPrenotazione2Activity activity){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
