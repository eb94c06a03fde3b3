/*
 * Deletes one promotion by id on a background thread, saves the user profile the server sends
 * back, and updates the promotion list on Notification2Activity. The caller must set the
 * activity's lastPosition to the row being deleted before executing. On success onPostExecute
 * removes the entry at that index, and it resets lastPosition to -1 on every path where a listener
 * is set. Failures go to handleErrorResponse with the message and code from the result.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.DeletePromotionReturnObject;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class DeletePromoTask extends CachedApiTask<DeletePromotionReturnObject> {

    public DeletePromoListener listener = null;

    public DeletePromoTask(Activity activity, String loadingMessage, DeletePromoListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<DeletePromotionReturnObject> doInBackground(Object... params) {
        if (params == null || params.length < 2) {
            throw new IllegalArgumentException("A questa chiamata occorre " +
                    "passare 2 parametri:" + "\n1. token\n" + "2. promo\n");
        }

        String token = (String) params[0];
        // The promo must carry a non-null id, whose toString is sent to the server. A null id
        // throws inside the try and ends as a -1 result.
        AppPromotionForExport promo = (AppPromotionForExport) params[1];

        ObjectResult result;
        try {
            DeletePromotionReturnObject deletePromotionReturnObject =
                    apiClient.deletePromotion(token, promo.getId().toString());
            result = new ObjectResult(deletePromotionReturnObject, 0, "");
            // This runs after the success result is built. If saving throws, the generic catch
            // replaces that result with a -1 error.
            AppUtils.saveUser(activity, deletePromotionReturnObject.getAnagraficaAppUtenteApiModel());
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
    public void onPostExecute(ObjectResult<DeletePromotionReturnObject> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            Notification2Activity caller = (Notification2Activity)listener;

            if (result != null && result.getObject() != null) {
                Object object = result.getObject();
                // A payload of any other type leaves the list untouched and shows no message,
                // although lastPosition is still reset below.
                if (object instanceof DeletePromotionReturnObject) {
                    // Removes by the index recorded on the activity, then refreshes the adapter so
                    // the row disappears before the success message appears.
                    caller.promotions.remove(caller.lastPosition);
                    caller.refreshAdapter();
                    caller.showDeleteSuccess();
                }
            } else {
                if (result != null)
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
            caller.lastPosition=-1;
        }
    }

    public interface DeletePromoListener {

    }
}
