/*
 * Handles Firebase Cloud Messaging messages and token refreshes. A notification payload is
 * rebroadcast locally as "pushNotification" and the widgets are refreshed, but only while the app
 * is in the foreground. A data payload is turned into JSON and parsed into the shared notification
 * field. Depending on its type string, it then starts PushNotificationTask (type "1", with a
 * parent id) or PromoNotifyTask (type "2"), both of which report back through the listener
 * interfaces this class implements. A new token is saved and the client subscribes to the "global"
 * topic.
 */
package it.galterel.yap.renrazo.firebase.messaging;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.renrazo.ui.AppUtils;
import app.notify.NotificationHelper;
import app.task.PromoNotifyTask;
import app.task.PushNotificationTask;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Notification;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMyFirebaseMessagingService extends FirebaseMessagingService implements PushNotificationTask.PushNotificationListener, PromoNotifyTask.PromoNotifyListener {
    public static final String TAG = PushMyFirebaseMessagingService.class.getName();

    /**
     * Set by handleNotificationJson and read by both fetch methods, so those methods must run
     * after it. The next data message overwrites it.
     */
    public Notification notification;
    public NotificationHelper notifier;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            String messageBody = remoteMessage.getNotification().getBody();

            // The message goes through LocalBroadcastManager, so only receivers registered in
            // this process get it; the widgets get APPWIDGET_UPDATE from AppUtils.refreshWidgets.
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // send local broadcast if app is in foreground
                Intent broadIntent = new Intent("pushNotification");
                broadIntent.putExtra("message", messageBody);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);

                AppUtils.refreshWidgets(this);
            }

        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            try {
                Map<String, String> params = remoteMessage.getData();
                Gson gson = new Gson();
                // Gson writes the string map as JSON object text, such as
                // {"type":"2","id":"15","body":"..."}, so org.json can read it. Every value stays
                // a string.
                String json = gson.toJson(params);
                handleNotificationJson(new JSONObject(json));
            }  catch (Exception e) {
                e.getMessage();
            }
        }
    }



    /**
     * Called when a new registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        AppUtils.saveRegistrationId(getApplicationContext(), token);

        // subscribe your client to a topic
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }


    public void fetchDetailsWithParent()  {
        String idnotify = notification.getId();
        // parentid must be a numeric string. Otherwise parseLong throws, and the exception reaches
        // the catch in handleNotificationJson.
        Long idminutaParent = Long.parseLong(notification.getParentid());

        String tokenStr = AppUtils.getFcmToken(this);

        AsyncTask<Object, Void, ObjectResult> mTask = new PushNotificationTask(this, this);
        try {
            // The task receives, in order, the notification id as a String, the parent id as a
            // Long and the FCM token.
            mTask.execute(idnotify, idminutaParent, tokenStr);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public void fetchDetails() {
        // Here the id is parsed to a Long, unlike fetchDetailsWithParent, which passes it as a
        // String. A non-numeric id throws in the same way.
        Long idnotify = Long.parseLong(notification.getId());
        String deviceId = getResources().getString(R.string.common_validation_verify);
        String tokenStr = AppUtils.getFcmToken(this);

        AsyncTask<Object, Void, ObjectResult> mTask =  new PromoNotifyTask(this, deviceId, this);
        try {
            // The arguments are the numeric notification id followed by the token.
            mTask.execute(idnotify, tokenStr);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Handle Json
     */
    public final void handleNotificationJson(JSONObject json) {

        // title keeps "" when absent. body, type and id are required, because getString throws
        // JSONException when a key is missing, and then no Notification is built and no task
        // starts.
        String title = "";
        String message = "";
        String type = "";
        String id = "";
        String parentId = "";

        try {
            if (json.has("title"))
                title = json.getString("title");

            message = json.getString("body");
            type = json.getString("type");

            id = json.getString("id");
            // parentid is read, and therefore required, only for type "1".
            if (type.equals("1")) {
                parentId = json.getString("parentid");
            }

            notification = new Notification(title, message, type, id, parentId, "", "");

            // check type
            if (type.equals("1")) {
                // Any type other than "1" or "2" still replaces the notification field but starts
                // no task.
                fetchDetailsWithParent();
            } else if (type.equals("2")) {
                fetchDetails();
            }

        } catch (JSONException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Show Message Notification
     */
    public final void showNotification(Context context, String title,
                                  String body, String message, Intent intent, String imageUrl) {

        // A new helper replaces notifier on every call.
        notifier = new NotificationHelper(context);
        notifier.showNotificationWithImage(title, body, message, intent, imageUrl);
        // Adds 1 to the stored notification count once the notification has been shown.
        AppUtils.updateNotificationCount(context, 1, false);
    }


    /**
     * Notify listeners of push notification counter increased.
     */
    public final void notifyCounterIncreased() {
        // Sent through LocalBroadcastManager, so only receivers in this process that are
        // registered for this action get it.
        Intent intent = new Intent("it.galterel.yap.appedrivenotification_counter_increased");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
