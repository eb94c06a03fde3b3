/*
 * Sends the user's privacy consents to the server and saves the user record it returns. There is
 * no cache lookup, so each run makes the call. On success, the PrivacyActivity passed as callback
 * either opens the next screen or, when opened from settings, finishes. Failures go to its
 * handleErrorResponse.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfermePrivacyApiModel;

import app.renrazo.ui.AppUtils;

import it.galterel.yap.renrazo.PrivacyActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class PrivacyConsentTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

    public PrivacyConsentCallback callback;

    public PrivacyConsentTask(Activity activity, String message, PrivacyConsentCallback callback) {
        // Uses the two-argument RequestOptions, without a model class.
        super(new RequestOptions(activity, message));

        this.callback = callback;
    }


    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... objects) {
        ObjectResult res;

        // objects[0] is the token and objects[1] the consents. No cache lookup happens.
        String token = (String) objects[0];
        // These casts run before the try, so fewer than two arguments or a wrong type is thrown,
        // not returned as an error result.
        ConfermePrivacyApiModel confPrivacy = (ConfermePrivacyApiModel) objects[1];

        try {

            AnagraficaAppUtenteApiModel userRet = super.apiClient.savePrivacyConsent(token, confPrivacy);

            res = new ObjectResult(userRet, 0, "");
            // The user is saved only after a successful call. If saveUser throws, the generic
            // catch replaces res with a code -1 result.
            AppUtils.saveUser(activity, userRet);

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
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> object) {
        ObjectResult res = object;
        super.saveAndDismiss(res);

        if (callback != null) {

            if (res != null && res.getObject() != null) {
                // With fromSettings false the activity opens the next screen; with true it
                // finishes and returns to whatever started it.
                if (((PrivacyActivity) callback).fromSettings == false) {
                    ((PrivacyActivity) callback).openNextScreen();
                } else {
                    ((PrivacyActivity) callback).finish();
                }



            } else {

                // With no result at all, the no-connection text and code -1 are reported.
                if (res != null) {
                    ((PrivacyActivity) callback).handleErrorResponse(null, res.getMessage(), res.getErrorcode());
                } else {
                    ((PrivacyActivity) callback).handleErrorResponse(null, ((PrivacyActivity) callback).getString(R.string.asynctask_noconnection), -1);
                }
            }
        }

    }

    /**
     * Declares no methods; the task reaches the activity by casting the callback to
     * PrivacyActivity.
     */
    public interface PrivacyConsentCallback {

    }

}
