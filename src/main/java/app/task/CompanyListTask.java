/*
 * Loads the companies for a context, from the cache when loadFromCache returns a result and from
 * the API otherwise, and fills the service detail list of a GestioneDettaglioServiziActivity.
 * onPostExecute builds a Company list and marks entries as selected by comparing them with
 * ta.parentCompanyId. It then installs a new ServiceDetailAdapter and a CompanyItemClickListener
 * on the activity's list view. Failures reach the activity's handleErrorResponse with the code and
 * message built in doInBackground.
 */
package app.task;

import android.app.Activity;
import android.widget.ListView;

import io.swagger.client.ApiException;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;

import app.renrazo.ui.CompanyItemClickListener;
import app.adapter.ServiceDetailAdapter;

import it.galterel.yap.renrazo.GestioneDettaglioServiziActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Company;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;

public class CompanyListTask extends CachedApiTask<CompaniesGaApp> {
    public interface CompanyListListener {
    }

    public CompanyListListener listener = null;

    public CompanyListTask(Activity _activity, String _animationText, CompanyListListener _listener) {
        super(new RequestOptions(_activity, _animationText, true, CompaniesGaApp.class));
        this.listener = _listener;
    }

    @Override
    public ObjectResult<CompaniesGaApp> doInBackground(Object... params) {
        // params are read here only on a cache miss: index 0 is the token String and index 1 the
        // context Integer.
        ObjectResult resp = super.loadFromCache(params);
        if(resp==null){
            String token = (String)params[0];
            Integer contesto = (Integer)params[1];
            try {
                CompaniesGaApp companies = apiClient.getParentCompaniesForContext(token, contesto);
                resp = new ObjectResult(companies, 0, "");
            } catch (ApiException ae) {
                // Code 0 means the request got no HTTP answer, so the no-connection text is used.
                // Any other code carries an error body that ApiErrorParser turns into the result.
                if(ae.getCode()==0)
                    resp = new ObjectResult(null, ae.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
                else {
                    //errore tipizzato
                    resp = ApiErrorParser.parseApiError(ae.getResponseBody());
                }

            } catch (Exception e) {
                resp = new ObjectResult(null, -1, e.getMessage());
            }
        }

        return resp;
    }

    @Override
    public void onPostExecute(ObjectResult<CompaniesGaApp> result){
        ObjectResult oa = result;
        super.saveAndDismiss(oa);
        if(listener!=null){
            // The listener must be the GestioneDettaglioServiziActivity itself, or this cast
            // fails.
            GestioneDettaglioServiziActivity ta = (GestioneDettaglioServiziActivity)listener;

            if (oa != null && oa.getObject()!=null) {
                CompaniesGaApp objCompanies = (CompaniesGaApp)oa.getObject();
                ArrayList<Company> companies = new ArrayList<Company>();

                CompanyGaApiModel c = new CompanyGaApiModel();
                // An empty CompanyGaApiModel heads the list as a root entry. It is selected only
                // when parentCompanyId is 0, and longValue() requires parentCompanyId to be
                // non-null.
                Company rootCompany = (ta.parentCompanyId.longValue()==0)?new Company(c, true):new Company(c, false);
                companies.add(rootCompany);

                if (objCompanies.getCompanies() != null) {
                    for (int i = 0; i < objCompanies.getCompanies().size(); i++) {
                        CompanyGaApiModel company = objCompanies.getCompanies().get(i);

                        Boolean selected = false;
                        // Example: with parentCompanyId 5 and companies whose parent ids are 5 and
                        // 7, the list is root (not selected), the first company (selected) and the
                        // second (not selected). More than one entry can be selected.
                        if (company.getIdParentCompany().equals(ta.parentCompanyId))
                            selected = true;

                        Company item = new Company(company, selected);
                        companies.add(item);
                    }
                }

                // A fresh adapter is built on each result and the list view is looked up again, so
                // a repeated load replaces the list on screen.
                ta.servicesAdapter = new ServiceDetailAdapter(ta, companies);

                ta.servicesListView = (ListView) ta.findViewById(R.id.serviceDetailListView);

                // Assign adapter to ListView
                ta.servicesListView.setAdapter(ta.servicesAdapter);

                ta.servicesListView.setOnItemClickListener(new CompanyItemClickListener(ta));
            }
            else if(oa!=null) {
                ta.handleErrorResponse(null, oa.getMessage(), oa.getErrorcode());
            }
            else {
                ta.handleErrorResponse(null, ta.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
