/*
 * Calls getAnagraficaUser on the API client with the token, vehicle key and numeric context on a
 * background thread, then stores the returned profile with AppUtils.saveUser. For a
 * RiepilogoPrenotazione2Activity listener, onPostExecute calls onRecapSaved and then finish on
 * success. Unlike the other tasks, a failure passes the result's reason to handleErrorResponse as
 * its first argument.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.RiepilogoPrenotazione2Activity;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

/**
 * Cancels the vehicle's booking for the context and saves the returned user profile. Success
 * closes the recap screen.
 */
public class RecapBookingTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

    public RecapListener listener = null;

    public RecapBookingTask(Activity activity, String progressTitle, RecapListener responseListener) {
        super(new RequestOptions(activity, progressTitle));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... params) {
        ObjectResult result;

        // Expects exactly this order: Integer context, vehicle key, token. A null first element
        // fails at unboxing, outside the try block.
        int contesto = (Integer)params[0];
        // A value at index 1 or 2 that is not a String throws ClassCastException outside the try
        // block.
        String vehicleKey = (String) params[1];
        String token = (String) params[2];

        try {
            AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = apiClient.getAnagraficaUser(token, vehicleKey, contesto);
            result = new ObjectResult(anagraficaAppUtenteApiModel, 0, "");
            // Saving happens only after the call returns, so a failed call leaves the stored
            // profile as it was.
            AppUtils.saveUser(activity, anagraficaAppUtenteApiModel);
        } catch (ApiException apiEx) {
            if (apiEx.getCode() == 0) {
                result = new ObjectResult(null, apiEx.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                result = ApiErrorParser.parseApiError(apiEx.getResponseBody());
            }
        } catch (Exception ex) {
            result = new ObjectResult(null, -1, ex.getMessage());
        }

        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            RiepilogoPrenotazione2Activity caller = (RiepilogoPrenotazione2Activity)listener;

            if (result != null && result.getObject() != null) {
                // finish comes after onRecapSaved, so the screen closes only once that callback
                // has returned.
                caller.onRecapSaved();
                caller.finish();
            } else {
                // The result's reason is passed through here. With no result at all there is no
                // reason to pass, so null is used.
                if (result != null)
                    caller.handleErrorResponse(result.getReason(), result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface RecapListener {

    }
}
