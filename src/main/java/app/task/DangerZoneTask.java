/*
 * Deletes the user's account through the API client on a background thread and reports the outcome
 * to a DangerZoneActivity. doInBackground turns every outcome into an ObjectResult: the API
 * response with code 0, a no-connection message for status 0, a server error parsed from the
 * response body, or code -1 with the exception message. onPostExecute first passes the result to
 * saveAndDismiss, then calls either onAccountDeleted or handleErrorResponse.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;

import it.galterel.yap.renrazo.DangerZoneActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class DangerZoneTask extends CachedApiTask<ApiResponse<Void>> {

    public DangerZoneListener listener = null;

    public DangerZoneTask(Activity activity, String loadingMessage, DangerZoneListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<ApiResponse<Void>> doInBackground(Object... params) {
        // This check runs before the cast, so a missing token fails fast with
        // IllegalArgumentException instead of becoming an error result.
        if (params == null || params.length < 1) {
            throw new IllegalArgumentException("A questa chiamata occorre " +
                    "passare 1 parametri:" + "\n1. token");
        }

        String token = (String) params[0];

        ObjectResult result;

        try {
            ApiResponse<Void> apiResponse = apiClient.deleteAccount(token);
            result = new ObjectResult(apiResponse, 0, "");
        } catch (ApiException apiEx) {
            // Status 0 means no HTTP response body to parse, so the localized no-connection text
            // is used as the message instead.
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
    public void onPostExecute(ObjectResult<ApiResponse<Void>> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            DangerZoneActivity caller = (DangerZoneActivity)listener;

            // Success is judged only by a non-null payload. The error code stored in the result is
            // not consulted.
            if (result != null && result.getObject() != null) {
                caller.onAccountDeleted();
            } else {
                if (result != null)
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface DangerZoneListener {

    }
}
