/*
 * Switches promotional messages on or off through the API client, saves the returned user profile,
 * and confirms success with a Snackbar on SettingsActivity. The single parameter is an
 * EnableDisablePromoEntity that carries both the flag and the token. Errors are mapped the same
 * way as in the other tasks: status 0 gives the no-connection text, other statuses are parsed from
 * the response body, and any other exception gives code -1.
 */
package app.task;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SettingsActivity;
import it.galterel.yap.renrazo.object.EnableDisablePromoEntity;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class EnablePromoTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

    public SettingsListener listener = null;

    public EnablePromoTask(Activity activity, String loadingMessage, SettingsListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... params) {
        ObjectResult result;

        // The entity is read outside the try block, so a missing or wrongly typed parameter throws
        // instead of becoming an error result.
        EnableDisablePromoEntity entity = (EnableDisablePromoEntity)params[0];
        Boolean enable = entity.getEnable();
        String token = entity.getToken();
        try {
            AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModelCall = apiClient.enablePromo(token, enable);
            result = new ObjectResult(anagraficaAppUtenteApiModelCall, 0, "");
            // The profile is saved here on the background thread, so it is already stored by the
            // time onPostExecute runs.
            AppUtils.saveUser(activity, anagraficaAppUtenteApiModelCall);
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
            SettingsActivity caller = (SettingsActivity) listener;

            // Only a non-null profile counts as success; the error code plays no part in the
            // decision.
            if (result != null && result.getObject() != null) {
                Snackbar.make(caller.getRootView(), R.string.oparation_successfull, Snackbar.LENGTH_SHORT).show();
            } else {
                if (result != null)
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface SettingsListener {

    }
}
