/*
 * Fetches one promotion by id in the background and turns it into a system notification that opens
 * the promotion's detail screen. It extends AsyncTask directly, so it shows no dialog and uses no
 * cache. doInBackground expects the promotion id as a Long and then the access token.
 * onPostExecute treats the listener as the PushMyFirebaseMessagingService whose stored
 * notification supplies the title, body, timestamp and optional image URL.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import app.renrazo.ui.AppUtils;
import app.application.AppComponent;
import app.notify.NotificationHelper;

import lib.core.common.support.util.PrefsUtils;

import app.automobilista.api.AutomobilistaApi;

import io.swagger.client.ApiException;
import io.swagger.client.model.AppPromotionForExport;

import it.galterel.yap.renrazo.RenraZoApplication;
import it.galterel.yap.renrazo.PromoDetailActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.firebase.messaging.PushMyFirebaseMessagingService;
import it.galterel.yap.renrazo.object.ObjectResult;

public class PromoNotifyTask extends AsyncTask {

    public interface PromoNotifyListener {
    }

    public AutomobilistaApi apiClient;
    public Context context;

    /**
     * onPostExecute casts this to PushMyFirebaseMessagingService and reads its notification and
     * notifier fields.
     */
    public PromoNotifyListener listener = null;


    public PromoNotifyTask(Context context, String loadingMessage, PromoNotifyListener this_listener) {
        super();
        this.context = context;
        this.listener = this_listener;

        apiClient = ((AppComponent) RenraZoApplication.component).serviceProvider.get();
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    public ObjectResult doInBackground(Object... params) {
        ObjectResult result = null;

        Long appPromoId = (Long) params[0];
        String accessToken = (String) params[1];

        PrefsUtils.getDeviceId(this.context);

        try {

            // Errors become ObjectResult values here as well: code 0 maps to the no-connection
            // message, other codes to the parsed server error, and anything else to code -1.
            AppPromotionForExport promo = this.apiClient.getPromotion(accessToken, appPromoId);
            result = new ObjectResult(promo, 0, "");

        } catch (ApiException e) {
            if (e.getCode() != 0) {
                result = ApiErrorParser.parseApiError(e.getResponseBody());
            } else {
                result = new ObjectResult(null, e.getCode(), this.context.getResources().getString(R.string.asynctask_noconnection));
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
    public void onPostExecute(Object result) {
        ObjectResult rc = (ObjectResult) result;

        PushMyFirebaseMessagingService service = (PushMyFirebaseMessagingService) this.listener;

        if (rc != null && rc.getObject() != null) {

            AppPromotionForExport promo = (AppPromotionForExport) rc.getObject();

            // The intent carries the promotion under the "appPromotionForExport" extra for
            // PromoDetailActivity.
            Intent resultPromo = new Intent(service.getApplicationContext(), PromoDetailActivity.class);
            try {
                resultPromo.putExtra("appPromotionForExport", promo);
                // Without an image URL, a new NotificationHelper is stored on the service and
                // shows a plain notification, and the notification count is raised by one. With an
                // image URL, the service's own showNotification builds it with the image.
                if (TextUtils.isEmpty(service.notification.getImageUrl()))
                {
                    Context appContext = service.getApplicationContext();
                    String title = service.notification.getTitle();
                    String msg = service.notification.getBody();
                    String timestamp = service.notification.getTimestamp();
                    service.notifier = new NotificationHelper(appContext);
                    service.notifier.showNotification(title, msg, timestamp, resultPromo);
                    AppUtils.updateNotificationCount(appContext, 1, false);
                }
                else
                {
                    service.showNotification(service.getApplicationContext(), service.notification.getTitle(), service.notification.getBody(), service.notification.getTimestamp(), resultPromo, service.notification.getImageUrl());
                }
            } catch (Exception exce) {
            }

        } else {
            // On failure the result's message is shown as a long toast instead of a notification.
            String tex = rc.getMessage();
            Toast msg = Toast.makeText(service.getBaseContext(),
                    tex,
                    Toast.LENGTH_LONG);

            msg.show();
        }
    }
}
