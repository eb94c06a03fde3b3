/*
 * Asks the API client to start password recovery for an e-mail address and tells RecoveryActivity
 * the outcome. The return value of recoverPassword is not used; a successful call stores the
 * marker string "1" as the payload, so a non-null payload means success. Success shows an info
 * dialog whose callback finishes the activity, and anything else goes to showRecoveryResult.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.RecoveryActivity;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class RecoveryTask extends CachedApiTask<String> {

    public RecoveryListener listener = null;

    public RecoveryTask(Activity activity, String loadingMessage, RecoveryListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<String> doInBackground(Object... params) {
        // The address is passed to the API client with no check here.
        String emailAddress = (String) params[0];
        ObjectResult result;

        try {
            apiClient.recoverPassword(emailAddress);
            result = new ObjectResult("1", 0, "");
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
    public void onPostExecute(ObjectResult<String> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            RecoveryActivity caller = (RecoveryActivity)listener;

            if (result != null && result.getObject() != null) {
                // The activity is finished by the dialog's callback, not by this method, so the
                // screen stays open until the dialog invokes it.
                AppUtils.showCancelableMessageDialog(
                        caller.getString(R.string.info),
                        caller.getString(R.string.validation_recovery_ok),
                        caller, () -> caller.finish(), false);
            } else {
                // The result is passed over unchanged, null included, instead of being split into
                // message and code.
                caller.showRecoveryResult(result);
            }
        }
    }

    public interface RecoveryListener {

    }
}
