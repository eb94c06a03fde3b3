package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;

/**
 * Confirm button that runs a vehicle request with the two given strings.
 */
public class VehicleActionConfirmListener implements DialogInterface.OnClickListener {

    public final GestioneVeicoliActivity activity;
    public final String first;
    public final String second;

    public VehicleActionConfirmListener(GestioneVeicoliActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request starts while the dialog is still showing; it is dismissed afterwards.
        GestioneVeicoliActivity.runVehicleRequest(activity, first, second);
        dialog.dismiss();
    }
}
