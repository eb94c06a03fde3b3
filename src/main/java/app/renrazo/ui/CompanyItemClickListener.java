/*
 * Handles a pick in the company list. It returns the chosen company model and the activity's
 * context value to the caller as an OK result, then closes this activity.
 */
package app.renrazo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.swagger.client.model.CompanyGaApiModel;

import it.galterel.yap.renrazo.GestioneDettaglioServiziActivity;
import it.galterel.yap.renrazo.GestioneServiziActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Company;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {

    public final GestioneDettaglioServiziActivity activity;

    public CompanyItemClickListener(GestioneDettaglioServiziActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        //elemento selezionato
        Company item = (Company) parent.getItemAtPosition(position);
        CompanyGaApiModel company = item.getCompanyGaApiModel(); //lettura azienda

        // Only the first row has its parent company id set to 0 before the model is returned.
        // Every other row keeps its parent id as read.
        if (position == 0)
            company.setIdParentCompany(0L); //annullare il riferimento al ramo

        Intent intent = new Intent(activity, GestioneServiziActivity.class);
        intent.putExtra(activity.getString(R.string.bundle_extra_contesto), activity.context);
        intent.putExtra(activity.getString(R.string.bundle_extra_selected_company), company);

        // setResult must run before finish, or the caller does not receive this intent as the
        // result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
