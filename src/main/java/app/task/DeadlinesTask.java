/*
 * Fetches the user's deadlines for a token and rebuilds the deadline list of the listener, which
 * must be a DeadlinesActivity. The response groups deadlines by vehicle. onPostExecute flattens
 * the groups into MMBDeadline entries, using the activity's deadlineTypes and vehiclesByKey
 * lookups, then calls updateList with the DEADLINE sort.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.ScadenzeAppApiModel;
import io.swagger.client.model.ScadenzeAppByVeicoloApiModel;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.MMBDeadline;
import it.galterel.yap.renrazo.object.MMBDeadlineSort;
import it.galterel.yap.renrazo.object.MMBDeadlineStatus;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.List;

public class DeadlinesTask extends CachedApiTask<ScadenzeAppApiModel> {

    public DeadlinesListener listener = null;

    public DeadlinesTask(Activity activity, String loadingMessage, DeadlinesListener listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = listener;
    }

    @Override
    public ObjectResult<ScadenzeAppApiModel> doInBackground(Object[] params) {
        String token = (String) params[0];
        ObjectResult<ScadenzeAppApiModel> result;

        try {
            ScadenzeAppApiModel apiResult = apiClient.getDeadlines(token);
            result = new ObjectResult<>(apiResult, 0, "");
        } catch (ApiException ex) {
            // Code 0 is reported as no connection; other statuses are decoded from the response
            // body.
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
    public void onPostExecute(ObjectResult<ScadenzeAppApiModel> result) {
        super.saveAndDismiss(result);

        if (listener != null) {
            DeadlinesActivity dec = (DeadlinesActivity) listener;
            if(result != null && result.getObject() != null) {
                List<ScadenzeAppByVeicoloApiModel> items = result.getObject().getScadenze();
                // A null group list leaves the previous deadlines in place, though updateList
                // below still runs.
                if (items != null) {
                    dec.deadlines.clear();
                    for (ScadenzeAppByVeicoloApiModel item : items) {
                        List<ScadenzaAppApiModel> scadenze = item.getDatiScadenze();
                        if(scadenze != null) {
                            for (ScadenzaAppApiModel ex : scadenze) {
                                boolean targa = ex.getVeicoloKey() != null;
                                boolean data = ex.getDataScadenza() != null;
                                // Entries without a vehicle key or a due date are skipped.
                                // deadlineTypes must hold every type the server returns, since its
                                // get result is dereferenced directly. The value looked up in
                                // vehiclesByKey is passed on as it is.
                                if (targa && data) {
                                    MMBDeadline d = new MMBDeadline(dec.deadlineTypes.get(ex.getTipoScadenza()).getDescrizione(), MMBDeadlineStatus.getStatus(ex.getStatoScadenza()), dec.vehiclesByKey.get(ex.getVeicoloKey()), ex);
                                    dec.deadlines.add(d);
                                }
                            }
                        }
                    }
                }
                dec.updateList(MMBDeadlineSort.DEADLINE);
            }else if(result != null){
                // Failures show the server message and code; a null result shows the no-connection
                // text with code -1.
                dec.showError(null, result.getMessage(), result.getErrorcode());
            }else {
                dec.showError(null, dec.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface DeadlinesListener {
    }
}
