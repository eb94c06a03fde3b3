/*
 * Runs the daily deadline worker the way WorkManager would and checks which system notifications
 * it posts. Each test starts from a signed-in home with the account's vehicles on the stub server.
 * runWorker executes the worker inline, waits for the network calls it started, and then reads
 * what the shadow NotificationManager holds. Remote Config values are written as defaults before
 * the run and put back to the shipped XML after each test, so the window and the expired-deadline
 * switch decide which deadlines become notifications.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.application.AppComponent;
import it.galterel.yap.renrazo.workmanager.NotificationWorker;

/**
 * The daily worker that Home2Activity schedules, run as WorkManager runs it, for Mario (seed:
 * AB123CD Revisione in 20 days and Assicurazione 5 days ago; EF45678 Bollo in 120 days) with the
 * Remote Config defaults the app ships (window 30 days, expired deadlines included).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    @Rule public Backend backend = new Backend();

    /** A paid user with a session goes through the start-up, which stores the profile, to home. */
    @Before
    public void signedIn() {
        Backend.online();
        Backend.reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
    }

    /** Remote Config's values outlive the test's application: the shipped defaults come back. */
    @After
    public void shippedRemoteConfig() {
        // The returned Task is polled until complete so that the next test never reads values that
        // are still being written.
        Backend.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)::isComplete);
    }

    /** Runs the worker, then waits until the calls it started are answered. */
    private static List<Notification> runWorker() {
        // Passing Runnable::run as the executor makes the worker's background work run inline on
        // the test thread, so its result is final when doWork returns.
        NotificationWorker worker = TestWorkerBuilder.from(Backend.context(), NotificationWorker.class, Runnable::run).build();
        // A result other than success fails the test before any notification is read.
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // The worker's HTTP calls go through this OkHttp dispatcher of the app's API client, which
        // is reached through the application's component graph.
        Dispatcher calls = ((AppComponent) RenraZoApplication.component).serviceProvider.get().apiClient.httpClient.getDispatcher();
        // Both counts must reach zero: a call that is still queued, not yet running, could post
        // its notification from its callback after the list below is read.
        Backend.await(() -> calls.getRunningCallCount() == 0 && calls.getQueuedCallCount() == 0);
        return shadowOf(Backend.context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Returns the body text of each notification, so the assertions compare only what the user
     * reads.
     */
    private static List<String> texts(List<Notification> notifications) {
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications) {
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Sorting with a null comparator uses natural String order, which makes the assertions
        // independent of posting order; for example "Assicurazione…" sorts before "Revisione…".
        texts.sort(null);
        return texts;
    }

    /**
     * Writes the given values as Remote Config defaults and waits for the write, so the worker
     * reads them on its next run.
     */
    private static void remoteConfig(Map<String, Object> values) {
        Backend.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(values)::isComplete);
    }

    @Test
    public void aNotificationIsPostedForEachDeadlineInsideTheWindowAndOpensDeadlinesWithItsMessage() {
        List<Notification> notifications = runWorker();
        // With the shipped window of 30 days, Revisione at day +20 falls inside and Assicurazione
        // at day -5 is kept as an expired deadline. Bollo at day +120 lies outside the window and
        // posts nothing.
        assertEquals(List.of("Assicurazione del veicolo AB123CD scaduta il " + day(-5),
                "Revisione del veicolo AB123CD in scadenza il " + day(20)), texts(notifications));

        Notification revision = notifications.stream()
                .filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Revisione")).findFirst().get();
        // The saved intent is read from the PendingIntent without firing it.
        Intent tap = shadowOf(revision.contentIntent).getSavedIntent();
        assertEquals(DeadlinesActivity.class.getName(), tap.getComponent().getClassName());
        // setup drives the activity through create, start and resume, which is when it shows the
        // message it received.
        Robolectric.buildActivity(DeadlinesActivity.class, tap).setup();
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A dialog with no message view adds null, which can never equal the notification
            // text.
            messages.add(message != null ? message.getText().toString() : null);
        }
        assertTrue(messages.contains(revision.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
    }

    @Test
    public void theWindowAndThePastDeadlinesFollowRemoteConfig() {
        // A 150-day window takes in Bollo at day +120. The "no" value drops Assicurazione at day
        // -5, leaving two texts sorted Bollo before Revisione.
        remoteConfig(Map.of("local_notification_days_before", 150, "also_expired_deadline", "no"));
        assertEquals(List.of("Bollo del veicolo EF45678 in scadenza il " + day(120),
                "Revisione del veicolo AB123CD in scadenza il " + day(20)), texts(runWorker()));
    }

    @Test
    public void nothingIsPostedWhenRemoteConfigDisablesLocalNotifications() {
        // The window and expired-deadline values would each yield notifications on their own, so
        // an empty result can come only from the disabling switch.
        remoteConfig(Map.of("enable_local_notifications", "no", "local_notification_days_before", 30, "also_expired_deadline", "true"));
        assertTrue(runWorker().isEmpty());
    }
}
