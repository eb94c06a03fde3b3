/*
 * Marks a promotion as read through the API client, saves the returned user profile, and reports
 * failures to PromoDetailActivity. Success produces no callback beyond saveAndDismiss. The
 * parameters are the Long promotion id and then the FCM token, while readPromotion takes the token
 * first.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.ReadPromotionReturnObject;

import it.galterel.yap.renrazo.PromoDetailActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class ReadPromoTask extends CachedApiTask<AppPromotionForExport> {

    public PromoListener listener = null;

    public ReadPromoTask(Activity activity, String loadingMessage, PromoListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<AppPromotionForExport> doInBackground(Object... params) {
        ObjectResult result;
        // Both casts run outside the try block, so an Integer id or a missing second parameter
        // throws rather than producing an error result.
        Long promoId = (Long) params[0];
        String odFcmToken = (String) params[1];

        try {
            // A null return object throws on the next line and ends as a -1 result.
            ReadPromotionReturnObject obj = apiClient.readPromotion(odFcmToken, promoId);
            AppPromotionForExport messaggi = obj.getAppPromotionForExportReaded();
            result = new ObjectResult(messaggi, 0, "");

            AnagraficaAppUtenteApiModel appUtenteApiModel = obj.getAnagraficaAppUtenteApiModel();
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
    public void onPostExecute(ObjectResult<AppPromotionForExport> obj) {
        ObjectResult result = obj;
        // saveAndDismiss runs before the listener check, so the base class receives the result
        // whether or not an activity is attached.
        super.saveAndDismiss(result);

        if (listener != null) {
            PromoDetailActivity caller = (PromoDetailActivity)listener;

            if (result == null || result.getObject() == null) {
                if (result != null)
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                else
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface PromoListener {

    }
}
