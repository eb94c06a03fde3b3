/*
 * Loads companies either near a position or for a postal code, chosen by how many params are
 * passed, and renders them into the listener activity. doInBackground picks the API call, sets
 * postalCodeSearch and wraps the answer or error in an ObjectResult. onPostExecute casts the
 * listener to AziendaListActivity and writes straight into its fields: the fetched model, the list
 * view, its adapter, click handling and the filter tabs. Errors are shown through the activity's
 * showError.
 */
package app.task;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import io.swagger.client.ApiException;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;

import it.galterel.yap.renrazo.AziendaListActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.adapter.CompanyListAdapter;

import java.util.List;

public class CompaniesTask extends CachedApiTask<CompaniesGaApp> {

    public CompaniesListener listener;
    /**
     * Set by doInBackground from the number of params. When params is null it keeps its current
     * value, which is false unless set earlier.
     */
    public boolean postalCodeSearch = false;

    public CompaniesTask(Activity companyListActivity, String loadingMessage, CompaniesListener listener) {
        super(new RequestOptions(companyListActivity, loadingMessage));
        this.listener = listener;
    }

    @Override
    public ObjectResult<CompaniesGaApp> doInBackground(Object[] params) {
        // Defaults used when params is null; the position search then runs with zero context,
        // coordinates and network.
        Integer contesto = 0;
        Double latitude = 0.0;
        Double longitude = 0.0;
        Integer network = 0;
        String postalCode = "48018";

        if(params != null) {
            // Four params mean context, latitude and longitude, then network, typed Integer,
            // Double, Double, Integer. Three mean context, a postal code String and network. Wrong
            // types throw ClassCastException and any other count throws IllegalArgumentException,
            // both outside the try.
            if(params.length == 4){
                contesto = (Integer) params[0];
                latitude = (Double) params[1];
                longitude = (Double) params[2];
                network = (Integer) params[3];
                postalCodeSearch = false;
            } else if(params.length == 3){
                postalCodeSearch = true;
                contesto = (Integer) params[0];
                postalCode = (String) params[1];
                network = (Integer) params[2];
            } else {
                throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:"
                    + "\n1. contesto"
                    + "\n2. latitude"
                    + "\n3. longiture"
                    + "\n4. network"
                    + "\n\n"
                    + "Oppure due parametri:"
                    + "\n1. contesto"
                    + "2. Codice di avviamento postale (CAP)"
                    + "\n3. network"
                    + "\n");
            }
        }

        ObjectResult<CompaniesGaApp> result;
        try {
            CompaniesGaApp apiResult;
            if(postalCodeSearch) {
                apiResult = apiClient.getCompaniesByPostalCode(contesto, postalCode, network);
                result = new ObjectResult<>(apiResult, 0, "");
            } else {
                apiResult = apiClient.getCompaniesByPosition(contesto, latitude, longitude, network);
                result = new ObjectResult<>(apiResult, 0, "");
            }
        } catch (ApiException ex) {
            if (ex.getCode() == 0) {
                result = new ObjectResult<>(null, ex.getCode(),
                        activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                result = ApiErrorParser.parseApiError(ex.getResponseBody());
            }
        } catch (Exception ex) {
            result = new ObjectResult<>(null, -1, ex.getMessage());
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<CompaniesGaApp> result) {
        super.saveAndDismiss(result);

        if (listener != null) {
            // The listener must be the AziendaListActivity itself; any other CompaniesListener
            // fails this cast.
            AziendaListActivity aziendaListActivity = (AziendaListActivity) listener;

            // The progress bar is hidden on success and on error alike.
            aziendaListActivity.progressBar.setVisibility(View.INVISIBLE);

            if (result != null && result.getObject() != null) {
                aziendaListActivity.companiesApp = result.getObject();
                // With an object but no companies list, only the model is stored and nothing else
                // on screen changes.
                if(aziendaListActivity.companiesApp != null && aziendaListActivity.companiesApp.getCompanies() != null) {
                    List<CompanyGaApiModel> companies = aziendaListActivity.companiesApp.getCompanies();

                    aziendaListActivity.listView = (ListView) aziendaListActivity.findViewById(R.id.aziendaListView);
                    aziendaListActivity.adapter = new CompanyListAdapter(aziendaListActivity, companies, aziendaListActivity.network, aziendaListActivity.freeReservation);
                    aziendaListActivity.listView.setAdapter(aziendaListActivity.adapter);

                    // Rows react to taps only on network 2 or with free reservation; otherwise the
                    // adapter is set without a click listener.
                    if (aziendaListActivity.network == 2 || aziendaListActivity.freeReservation)
                        aziendaListActivity.listView.setOnItemClickListener((parent, view, position, id) -> aziendaListActivity.onCompanySelected(parent, view, position, id));

                    // A selected service above 0 locks the filter. Every touchable of the tab
                    // layout whose position in getTouchables differs from selectedService is made
                    // unclickable and hidden, then that tab is selected unless it already is. For
                    // example, with selectedService 2 and four touchables, positions 0, 1 and 3
                    // are hidden.
                    if (aziendaListActivity.selectedService > 0) {
                        int i = 0;
                        for (View t : aziendaListActivity.filterTabLayout.getTouchables()) {
                            if (i != aziendaListActivity.selectedService) {
                                t.setClickable(false);
                                t.setVisibility(View.GONE);
                            }
                            i++;
                        }
                        TabLayout.Tab ter = aziendaListActivity.filterTabLayout.getTabAt(aziendaListActivity.selectedService);
                        if (ter != null && aziendaListActivity.selectedService != aziendaListActivity.filterTabLayout.getSelectedTabPosition())
                            ter.select();

                    }
                }
            } else if (result != null) {
                // An error result shows its own message and code; a null result falls back to the
                // no-connection text with code -1.
                aziendaListActivity.showError(null, result.getMessage(), result.getErrorcode());
            } else {
                aziendaListActivity.showError(null, aziendaListActivity.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface CompaniesListener {

    }
}
