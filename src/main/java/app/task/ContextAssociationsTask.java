/*
 * Loads the company linked to each of three services. On success it fills the
 * GestioneServiziActivity passed as callback: its companies list, the three parent ids, and a
 * ServiceAdapter attached to the service list view together with a click listener. The callback is
 * cast to GestioneServiziActivity wherever it is used, and the callback interface declares
 * nothing, so that activity is the only callback this code can work with. On failure the
 * activity's handleErrorResponse gets the message and error code.
 */
package app.task;

import android.app.Activity;
import android.widget.ListView;

import io.swagger.client.ApiException;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ContextAssociationsApiModel;

import app.renrazo.ui.ServiceItemClickListener;
import app.adapter.ServiceAdapter;

import it.galterel.yap.renrazo.GestioneServiziActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;

public class ContextAssociationsTask extends CachedApiTask<ContextAssociationsApiModel> {

    public ContextAssociationsCallback callback = null;

    public ContextAssociationsTask(Activity activity, String message, ContextAssociationsCallback callback) {
        super(new RequestOptions(activity, message, true, ContextAssociationsApiModel.class));
        this.callback = callback;
    }

    @Override
    public ObjectResult<ContextAssociationsApiModel> doInBackground(Object... objects) {

        // objects[0] is read as the token only on a cache miss.
        ObjectResult res = loadFromCache(objects);
        if (res != null) {
            return res;
        }

        // Requires objects[0] to be a String. This cast runs before the try, so a missing or wrong
        // argument is thrown, not turned into an error result.
        String token = (String) objects[0];

        try {
            ContextAssociationsApiModel ctx = super.apiClient.getContextAssociations(token);
            res = new ObjectResult(ctx, 0, "");
        } catch (ApiException aex1) {
            int code = aex1.getCode();
            if (code == 0) {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }


        } catch (Exception ex1) {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }

        return res;

    }


    @Override
    public void onPostExecute(ObjectResult<ContextAssociationsApiModel> object) {
        ObjectResult res = object;
        super.saveAndDismiss(res);

        if (callback != null) {

            if (res != null && res.getObject() != null) {
                // The companies list is replaced by a new one on each successful run. It then
                // always receives exactly three entries in the order revisioni, officina,
                // pneumatici, each either real or a placeholder, so the list never gets shorter
                // when a company is missing.
                ContextAssociationsApiModel ctx = (ContextAssociationsApiModel) res.getObject();


                ((GestioneServiziActivity) callback).companies = new ArrayList<CompanyGaApiModel>();

                // a missing company is replaced by a placeholder with parent id 0
                if (ctx.getCompanyRevisioni() != null) {
                    ((GestioneServiziActivity) callback).companies.add(ctx.getCompanyRevisioni());
                    ((GestioneServiziActivity) callback).parentRevisioniId = ctx.getCompanyRevisioni().getIdParentCompany();
                } else {
                    // The placeholder keeps the defaults of a new CompanyGaApiModel in every field
                    // except the parent id.
                    CompanyGaApiModel compRevisioni = new CompanyGaApiModel();
                    compRevisioni.setIdParentCompany(0L);
                    ((GestioneServiziActivity) callback).parentRevisioniId = 0L;
                    ((GestioneServiziActivity) callback).companies.add(compRevisioni);
                }


                // Same pattern as above: the real company and its parent id, or a placeholder with
                // parent id 0.
                if (ctx.getCompanyOfficina() != null) {
                    ((GestioneServiziActivity) callback).companies.add(ctx.getCompanyOfficina());
                    ((GestioneServiziActivity) callback).parentOfficinaId = ctx.getCompanyOfficina().getIdParentCompany();
                } else {
                    CompanyGaApiModel compOfficina = new CompanyGaApiModel();
                    compOfficina.setIdParentCompany(0L);
                    ((GestioneServiziActivity) callback).parentOfficinaId = 0L;
                    ((GestioneServiziActivity) callback).companies.add(compOfficina);
                }


                if (ctx.getCompanyPneumatici() != null) {
                    ((GestioneServiziActivity) callback).companies.add(ctx.getCompanyPneumatici());
                    ((GestioneServiziActivity) callback).parentPneumaticiId = ctx.getCompanyPneumatici().getIdParentCompany();
                } else {
                    CompanyGaApiModel compPneumatici = new CompanyGaApiModel();
                    compPneumatici.setIdParentCompany(0L);
                    ((GestioneServiziActivity) callback).parentPneumaticiId = 0L;
                    ((GestioneServiziActivity) callback).companies.add(compPneumatici);
                }

                ((GestioneServiziActivity) callback).adapter = new ServiceAdapter((GestioneServiziActivity) callback, ((GestioneServiziActivity) callback).companies);
                // The view is looked up on the activity, so the activity's current layout must
                // contain serviceManagementListView by the time this runs.
                final ListView lv = (ListView) ((GestioneServiziActivity) callback).findViewById(R.id.serviceManagementListView);
                lv.setAdapter(((GestioneServiziActivity) callback).adapter);
                // The adapter and listener are rebuilt on every success, so a reload replaces the
                // list contents instead of adding to them.
                lv.setOnItemClickListener(new ServiceItemClickListener((GestioneServiziActivity) callback));

            } else {

                // With no result at all, the no-connection text and code -1 are reported instead.
                if (res != null) {
                    ((GestioneServiziActivity) callback).handleErrorResponse(null, res.getMessage(), res.getErrorcode());
                } else {
                    ((GestioneServiziActivity) callback).handleErrorResponse(null, ((GestioneServiziActivity) callback).getString(R.string.asynctask_noconnection), -1);
                }
            }
        }

    }


    /**
     * Declares no methods; the task works with the callback only through the
     * GestioneServiziActivity cast.
     */
    public interface ContextAssociationsCallback {

    }

}
