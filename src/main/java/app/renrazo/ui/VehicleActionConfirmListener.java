/*
 * Holds the values captured when the dialog was built and replays them on confirm. The request is
 * started before the dialog is dismissed, the reverse of the phone-dialing listeners.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;

/**
 * Confirm button that runs a vehicle request for the given vehicle key and token.
 */
public class VehicleActionConfirmListener implements DialogInterface.OnClickListener {

    public final GestioneVeicoliActivity activity;
    public final String vehicleKey;
    public final String token;

    public VehicleActionConfirmListener(GestioneVeicoliActivity activity, String vehicleKey, String token) {
        this.activity = activity;
        this.vehicleKey = vehicleKey;
        this.token = token;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GestioneVeicoliActivity.runVehicleRequest(activity, vehicleKey, token);
        dialog.dismiss();
    }
}
