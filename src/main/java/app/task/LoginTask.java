/*
 * Registers or updates the user's profile on the server in the background and hands the outcome to
 * a LoginListener. doInBackground takes the profile model as its only param, while the access
 * token comes from the constructor. onPostExecute closes the progress dialog through the base
 * class and passes the result, success or error, to onLoginResult.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.LoginResponse;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class LoginTask extends CachedApiTask<LoginResponse> {
    public interface LoginListener {
        void onLoginResult(ObjectResult result);
    }

    public String token;

    public LoginListener listener = null;

    public LoginTask(Activity activity, String loadingMessage, String accessToken, LoginListener listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.token = accessToken;
        this.listener = listener;
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    public ObjectResult<LoginResponse> doInBackground(Object... params) {
        ObjectResult result = null;
        AnagraficaAppUtenteApiModel info = (AnagraficaAppUtenteApiModel) params[0];
        // The device type is set on the caller's own model object before sending, so the caller
        // sees the change too.
        info.setDeviceType(1);

        try {
            LoginResponse response = null;
            // An empty token is sent as null; any other token is passed through unchanged.
            if (this.token.equals("")) {
                response = apiClient.addUserInfo(null, info);
                result = new ObjectResult(response, 0, "");
            } else {
                response = apiClient.addUserInfo(this.token, info);
                result = new ObjectResult(response, 0, "");
            }
            // Reached only when the call returned; the returned profile is stored locally before
            // the result goes back.
            AppUtils.saveUser(this.activity, response.getAnagrafica());
        } catch (ApiException e) {
            if (e.getCode() != 0) {
                result = ApiErrorParser.parseApiError(e.getResponseBody());
            } else {
                result = new ObjectResult(null, e.getCode(), this.activity.getResources().getString(R.string.asynctask_noconnection));
            }
        } catch (Exception e) {
            result = new ObjectResult(null, -1, e.getMessage());
        }
        return result;
    }

    /**
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    public void onPostExecute(ObjectResult<LoginResponse> result) {
        ObjectResult rc = result;
        super.saveAndDismiss(rc);

        if (this.listener != null) {
            this.listener.onLoginResult(rc);
        }

    }
}
