/*
 * Click handler for the license expiry field. It passes the clicked view and the activity's
 * licenseExpiryDatePicker to the shared UtenteActivity.showDatePickerDialog helper.
 */
package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.UtenteActivity;

public class UtenteLicenseExpiryClickListener implements View.OnClickListener {

    public final UtenteActivity activity;

    public UtenteLicenseExpiryClickListener(UtenteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UtenteActivity.showDatePickerDialog(activity, view, activity.licenseExpiryDatePicker);
    }
}
