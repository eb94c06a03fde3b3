/*
 * Fetches the full notification for an incoming push message and shows it as a system notification
 * that opens NotificationDetailActivity. It extends AsyncTask directly and gets its
 * NotificationApi from the application component, with no progress dialog and no saveAndDismiss.
 * The listener must be the PushMyFirebaseMessagingService whose notification field holds the
 * message's title, body, timestamp and image URL. Errors become an ObjectResult as in the other
 * tasks and end as a long toast.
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

import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.RenraZoApplication;
import it.galterel.yap.renrazo.NotificationDetailActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.firebase.messaging.PushMyFirebaseMessagingService;
import it.galterel.yap.renrazo.object.ObjectResult;

import remote.api.client.service.NotificationApi;

public class PushNotificationTask extends AsyncTask {

   public interface PushNotificationListener {
   }

   public PushNotificationListener listener = null;
   public Context context;

   public NotificationApi notificationService;

   public PushNotificationTask(Context _ctx, PushNotificationListener _listener) {
      this.context = _ctx;
      this.listener = _listener;
      // The API comes from the application's component, so RenraZoApplication.component must be
      // set before this task is created.
      notificationService = ((AppComponent)RenraZoApplication.component).notificationApiProvider.get();
   }

   @Override
   public Object doInBackground(Object[] params) {
      ObjectResult resp = null;
      String notificationId = (String)params[0];
      // params are the notification id String, the parent id Long and the token String. The API
      // call takes them in the order token, parent id, notification id.
      Long parentId = (Long)params[1];
      String token = (String) params[2];
      try {
         NotificationAppForExport nt = notificationService.getNotification(token, parentId, notificationId);
         resp = new ObjectResult(nt, 0, "");
      } catch (ApiException ae) {
         // Code 0 means no HTTP answer was received, so the no-connection text is used. Other
         // codes are parsed from the response body.
         if(ae.getCode()==0)
            resp = new ObjectResult(null, ae.getCode(), context.getResources().getString(R.string.asynctask_noconnection));
         else {
            //errore tipizzato
            resp = ApiErrorParser.parseApiError(ae.getResponseBody());
         }

      } catch (Exception e) {
         resp = new ObjectResult(null, -1, e.getMessage());
      }
      return resp;
   }

   @Override
   public void onPostExecute(Object result){
      ObjectResult oa = (ObjectResult)result;
      if(listener!=null){
         PushMyFirebaseMessagingService pmffs = (PushMyFirebaseMessagingService)listener;

         if (oa != null && oa.getObject()!=null) {
            NotificationAppForExport nt = (NotificationAppForExport) oa.getObject();
            Intent i = new Intent(pmffs.getApplicationContext(), NotificationDetailActivity.class);
            try {
               // The service's counter is raised before the notification is built, so it rises
               // even if showing the notification fails afterwards.
               pmffs.notifyCounterIncreased();
               // The fetched notification travels to the detail screen in the intent extra
               // "notificationAppForExport".
               i.putExtra("notificationAppForExport", nt);

               if (TextUtils.isEmpty(pmffs.notification.getImageUrl())) {
                  // If the message contains no image then simply notify the user.
                  Context applicationContext = pmffs.getApplicationContext();
                  String title = pmffs.notification.getTitle();
                  String body = pmffs.notification.getBody();
                  String timestamp = pmffs.notification.getTimestamp();
                  (pmffs.notifier = new NotificationHelper(applicationContext)).showNotification(title, body, timestamp, i);
                  // The new NotificationHelper is stored on the service in notifier. After showing
                  // the notification, the stored count is raised by 1.
                  AppUtils.updateNotificationCount(applicationContext, 1, false);
               } else {
                  // If the message contains an image URL then download and notify the user.
                  pmffs.showNotification(pmffs.getApplicationContext(), pmffs.notification.getTitle(), pmffs.notification.getBody(), pmffs.notification.getTimestamp(), i, pmffs.notification.getImageUrl());
               }
            } catch (Exception e) {
               // A failure while building or showing the notification appears as a long toast, as
               // the errors below do.
               Toast.makeText(pmffs.getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
         }
         else {
            String errors = oa.getMessage();
            Toast.makeText(pmffs.getBaseContext(), errors, Toast.LENGTH_LONG).show();
         }
      }
   }
}
