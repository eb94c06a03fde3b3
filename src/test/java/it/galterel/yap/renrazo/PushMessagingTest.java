/*
 * Feeds push messages to PushMyFirebaseMessagingService.onMessageReceived and checks the system
 * notifications it posts, the screens their taps open, the local broadcast, the widget badge and
 * token storage. Each test starts online and signed in, with a freshly created service. Messages
 * are built from key/value pairs by data. posted and tapIntent read results from Robolectric's
 * shadow NotificationManager and PendingIntent. deliverWidgetUpdates stands in for the host's
 * widget broadcast delivery.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.galvarex.AppGalvaRexWidget;
import app.renrazo.ui.AppUtils;
import io.swagger.client.model.AppPromotionForExport;
import it.galterel.yap.renrazo.firebase.messaging.PushMyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {
    @Rule public Backend backend = new Backend();

    private PushMyFirebaseMessagingService service;

    @Before
    public void start() {
        Backend.online();
        Backend.signIn(Backend.MARIO_TOKEN);
        service = Robolectric.buildService(PushMyFirebaseMessagingService.class).create().get();
    }

    private static List<Notification> posted() {
        NotificationManager manager = Backend.context().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    /** The activity intent a tap on the posted notification would start. */
    private static Intent tapIntent(Notification notification) {
        // A PendingIntent may carry a stack of intents; the last one is the activity shown on top
        // when tapped.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    /**
     * Arguments alternate key then value, so their number must be even or the loop reads past the
     * end.
     */
    private static RemoteMessage data(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("1234567890@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void aType1MessagePostsANotificationThatOpensItsDetail() {
        service.onMessageReceived(data("title", "Autofficina Rossi", "body", "Tagliando in scadenza",
                "type", "1", "id", "1001", "parentid", "100"));
        // Posting is awaited because the service may post from a callback after onMessageReceived
        // returns.
        Backend.await(() -> posted().size() == 1);

        Notification notification = posted().get(0);
        assertEquals("Autofficina Rossi", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tagliando in scadenza", shadowOf(notification).getContentText().toString());
        Intent tap = tapIntent(notification);
        assertEquals(NotificationDetailActivity.class.getName(), tap.getComponent().getClassName());

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, tap).setup().get();
        // The detail screen shows a longer text than the message body, one that the message itself
        // does not carry.
        assertEquals("Il tagliando della tua FIAT PANDA è vicino: vuoi prenotare un appuntamento?",
                ((TextView) detail.findViewById(R.id.notificationTextTextView)).getText().toString());
    }

    @Test
    public void anOpenedNotificationLowersTheCountOnceThoughItsScreenResumesAgain() {
        service.onMessageReceived(data("body", "Tagliando in scadenza", "type", "1", "id", "1001", "parentid", "100"));
        service.onMessageReceived(data("body", "Benvenuto", "type", "1", "id", "1003", "parentid", "100"));
        Backend.await(() -> posted().size() == 2);

        ActivityController<NotificationDetailActivity> detail =
                Robolectric.buildActivity(NotificationDetailActivity.class, tapIntent(posted().get(0))).setup();
        // The extra pause and resume re-run the screen's resume handling, which must not lower the
        // count a second time.
        detail.pause().resume();
        // Two messages were received, so a single decrement leaves 1, a second would leave 0, and
        // the -1 default would mean the key was never written.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Backend.context()).getInt("notification_count", -1));
    }

    @Test
    public void aType2MessageOpensThePromotionAndIncompleteOrUnknownMessagesPostNothing() {
        // The first message lacks parentid and the second has type 7; neither is expected to post
        // anything.
        service.onMessageReceived(data("type", "1", "body", "Senza mittente", "id", "1001"));
        service.onMessageReceived(data("type", "7", "body", "Tipo sconosciuto", "id", "1001", "parentid", "100"));
        service.onMessageReceived(data("title", "Promozione", "body", "Sconto 20% sul tagliando", "type", "2", "id", "501"));
        // Once the promotion's notification appears, the final size check shows the two earlier
        // messages never added theirs.
        Backend.await(() -> posted().size() == 1);

        Intent tap = tapIntent(posted().get(0));
        assertEquals(PromoDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The promotion travels as a Serializable extra, and its id comes from the message's "id"
        // value.
        AppPromotionForExport promotion = (AppPromotionForExport) tap.getSerializableExtra("appPromotionForExport");
        assertEquals(501L, (long) promotion.getId());
        assertEquals(1, posted().size());
    }

    /**
     * The host's part: a device delivers the broadcasts sent to the manifest's widget receiver;
     * Robolectric registers no manifest receiver, so they are handed to it here.
     */
    private static void deliverWidgetUpdates() {
        // Every broadcast sent so far in the test is scanned, and only those explicitly addressed
        // to the widget class with the update action are handed over.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()) && intent.getComponent() != null
                    && AppGalvaRexWidget.class.getName().equals(intent.getComponent().getClassName())) {
                // A new receiver instance is created for each intent, as the system creates one
                // per broadcast.
                new AppGalvaRexWidget().onReceive(Backend.context(), intent);
            }
        }
    }

    @Test
    public void aNotificationMessageIsBroadcastAndRefreshesTheWidgetBadge() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(Backend.context());
        int widget = shadowOf(widgets).createWidget(AppGalvaRexWidget.class, R.layout.widget_app_galvarex);
        // The badge starts invisible before any profile has been stored.
        assertEquals(View.INVISIBLE, shadowOf(widgets).getViewFor(widget).findViewById(R.id.widgetBadgeCountTextView).getVisibility());
        // the start-up stores the profile: 2 unread notifications and 1 unread promotion
        Backend.reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);

        List<String> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(Backend.context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        // The gcm.n.* keys are the ones RemoteMessage reads as a notification payload rather than
        // plain data.
        service.onMessageReceived(new RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Officina").addData("gcm.n.body", "Auto pronta").build());
        // LocalBroadcastManager delivers through the main looper, so it is idled before the
        // receiver's list is read.
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("Auto pronta"), broadcast);
        deliverWidgetUpdates();
        TextView badge = shadowOf(widgets).getViewFor(widget).findViewById(R.id.widgetBadgeCountTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows 3, the 2 unread notifications plus the 1 unread promotion from the
        // stored profile.
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void aNewTokenIsStoredAsTheRegistrationId() {
        // The new token is expected to be stored as the registration id, which hasRegistrationId
        // then reports.
        service.onNewToken("registrazione-42");
        assertTrue(AppUtils.hasRegistrationId(Backend.context()));
    }
}
