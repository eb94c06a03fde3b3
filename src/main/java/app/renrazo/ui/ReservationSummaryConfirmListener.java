/*
 * Dialog button listener for the reservation summary. It runs the static verifyAppointment for the
 * held activity and only then dismisses the dialog, whichever button was tapped.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.RiepilogoPrenotazione2Activity;

public class ReservationSummaryConfirmListener implements DialogInterface.OnClickListener{
    public final RiepilogoPrenotazione2Activity activity;
    public ReservationSummaryConfirmListener(final RiepilogoPrenotazione2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RiepilogoPrenotazione2Activity.verifyAppointment(activity);

        dialog.dismiss();
    }

}
