/*
 * Close button that makes the vehicle adapter redraw every row from the activity's current data,
 * then dismisses the dialog.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;

public class VehicleCloseListener implements DialogInterface.OnClickListener {

    public final GestioneVeicoliActivity activity;

    public VehicleCloseListener(GestioneVeicoliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.vehicleAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
