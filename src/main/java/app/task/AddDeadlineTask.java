/*
 * Sends a new deadline for the user to the server on a background thread, then refreshes the
 * deadlines screen from the result. doInBackground expects the access token and the deadline model
 * as its two params. It calls the API and stores the returned user record locally, and any failure
 * becomes an ObjectResult with an error code and message rather than an exception. onPostExecute
 * first closes the progress dialog through the base class, then updates the listener, which must
 * be a DeadlinesActivity.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AddDeadlineUserReturnObject;
import io.swagger.client.model.ScadenzaAppApiModel;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.MMBDeadline;
import it.galterel.yap.renrazo.object.MMBDeadlineStatus;
import it.galterel.yap.renrazo.object.ObjectResult;

public class AddDeadlineTask extends CachedApiTask<AddDeadlineUserReturnObject> {
    public interface AddDeadlineListener {
    }

    /**
     * Holds the screen to update; onPostExecute casts it to DeadlinesActivity, so a listener of
     * any other type fails with ClassCastException.
     */
    public AddDeadlineListener listener = null;

    public AddDeadlineTask(Activity activity, String loadingMessage, AddDeadlineListener callback) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = callback;
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */

    @Override
    public ObjectResult<AddDeadlineUserReturnObject> doInBackground(Object... params) {
        ObjectResult result = null;
        String accessToken = (String) params[0];
        ScadenzaAppApiModel scadenza = (ScadenzaAppApiModel) params[1];
        try {
            AddDeadlineUserReturnObject userInfo = apiClient.addDeadlineUser(accessToken, scadenza);
            result = new ObjectResult(userInfo, 0, "");
            AppUtils.saveUser(this.activity, userInfo.getAnagraficaAppUtenteApiModel());
        } catch (ApiException e) {
            // Code 0 is treated as no connection and gets the localized message with error code 0;
            // any other code has its response body parsed into the server's error.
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
    public void onPostExecute(ObjectResult<AddDeadlineUserReturnObject> result) {
        ObjectResult rc = result;
        super.saveAndDismiss(rc);

        if (this.listener != null) {
            DeadlinesActivity activity = (DeadlinesActivity) this.listener;
            if (rc != null && rc.getObject() != null) {
                AddDeadlineUserReturnObject object = (AddDeadlineUserReturnObject) rc.getObject();
                ScadenzaAppApiModel scadenza = object != null ? object.getScadenzaAppApiModelAdded() : null;
                if (scadenza != null) {
                    // For deadline type 2, the added deadline becomes the selected one and the
                    // user info is refreshed; its description is looked up in deadlineTypes, using
                    // the type value as a list index. Other types reload the whole list.
                    if (2 == scadenza.getTipoScadenza()) {
                        activity.selectedDeadline = new MMBDeadline(activity.deadlineTypes.get(scadenza.getTipoScadenza().intValue()).getDescrizione(), MMBDeadlineStatus.getStatus(scadenza.getStatoScadenza()), null, scadenza);
                        activity.updateUserInfo();
                    } else {
                        activity.fetchDeadlines();
                    }
                }
            } else if (rc != null) {
                activity.handleErrorResponse(null, rc.getMessage(), rc.getErrorcode());
            } else {
                // With no result at all, the no-connection message is reported with code -1.
                activity.handleErrorResponse(null, activity.getString(R.string.asynctask_noconnection), -1);
            }
        }

    }
}
