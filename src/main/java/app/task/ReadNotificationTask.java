/*
 * Marks a notification as read through the API client on a background thread, saves the user
 * profile the server returns, and reports only failures to NotificationDetailActivity. The result
 * payload is the read notification taken from the return object. On success nothing beyond
 * saveAndDismiss touches the activity.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.NotificationAppForExport;
import io.swagger.client.model.ReadNotificationReturnObject;

import it.galterel.yap.renrazo.NotificationDetailActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class ReadNotificationTask extends CachedApiTask<NotificationAppForExport> {

    public NotificationListener listener = null;

    public ReadNotificationTask(Activity activity, String loadingMessage, NotificationListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<NotificationAppForExport> doInBackground(Object... params) {
        ObjectResult result;

        // Expected order: notification id, Long sender id, FCM token. The service call takes
        // them in a different order: token, sender id, notification id.
        String notificationId = (String) params[0];
        // The sender id must be boxed as a Long. An Integer or a missing element fails here,
        // outside the try block, and is not turned into an error result.
        Long senderId = (Long) params[1];
        String token = (String) params[2];

        try {
            ReadNotificationReturnObject obj = apiClient.readNotification(token, senderId, notificationId);
            // The notification is wrapped before the profile is saved, so a failure in saveUser is
            // caught below and replaces it with a -1 error.
            NotificationAppForExport messaggi = obj.getReadedNotificationAppForExport();
            result = new ObjectResult(messaggi, 0, "");

            AnagraficaAppUtenteApiModel appUtenteApiModel = obj.getAnagraficaAppApiModel();
            AppUtils.saveUser(activity, appUtenteApiModel);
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
    public void onPostExecute(ObjectResult<NotificationAppForExport> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            NotificationDetailActivity caller = (NotificationDetailActivity) listener;

            // A null payload counts as a failure even when the call itself succeeded, for example
            // when the return object holds no notification.
            if (result == null || result.getObject() == null) {
                if (result != null)
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface NotificationListener {

    }
}
