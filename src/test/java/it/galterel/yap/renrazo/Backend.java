/*
 * A JUnit rule and static helpers for Robolectric tests against a stub backend. Before each test
 * it clears state kept per process: the API cache database instance and FileProvider's static
 * roots map. It then starts a new BackendServer on the default port. After each test it runs the
 * main looper until AsyncTask's pool is idle, and only then stops the server. The static helpers
 * drive the app the same way throughout: poll a condition while idling the main looper, take the
 * intent an activity started, build the next activity from it, and read dialog text.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.renrazo.ui.AppUtils;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;
import stubs.server.BackendServer;

/** The backend replacement on the port that R.string.api_base_url names, fresh for each test. */
public class Backend extends ExternalResource {
    /**
     * Each account is paired with its session token; reachHome and the tests pass both together,
     * to setPaid and to signIn.
     */
    public static final String MARIO = "mario.rossi@example.it";
    public static final String MARIO_TOKEN = "tok-mario-rossi";
    public static final String LUCA = "luca.verdi@example.it";
    public static final String LUCA_TOKEN = "tok-luca-verdi";

    /**
     * Tests use it to set an account's paid state and to read what the server stored; it is null
     * until before() runs.
     */
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Each test is a new process with empty app data: the cache database kept per process
        // must not carry answers over from an earlier test.
        ApiCacheDatabase.instance = null;
        // Likewise FileProvider's roots per authority, which hold the earlier test's files folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A new server for every test on the same fixed port, which is why after() must stop it
        // before the next test's before() starts one.
        server = new BackendServer(BackendServer.DEFAULT_PORT);
        server.start();
    }

    @Override
    protected void after() {
        // A task still running when a test ends would hand its result to the next test's main
        // looper, for a screen that test never made: it is finished here, within its own test.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Checking only the active count would miss tasks still waiting in the queue. If they do
        // not drain within await's deadline, the assertion fails this test rather than a later
        // one.
        await(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        // The server is stopped only after the tasks are done, so no task still running can call a
        // stopped server.
        server.stop();
    }

    /** Stores a session as the app does after a login. */
    public static void signIn(String token) {
        // Only the stored token changes; nothing is sent to the server.
        AppUtils.saveToken(context(), token);
    }

    /** The device's network: Robolectric's default network has no transport, which the app reads as offline. */
    public static void online() {
        // Fresh capabilities carrying a Wi-Fi transport are attached to whatever network the
        // shadow reports as active, so the app's transport check sees a connection.
        ConnectivityManager manager = context().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: tasks run on background threads. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 20 seconds. Each round idles the main looper so results posted by
        // background threads run, then sleeps 20 ms to let those threads progress, which gives at
        // most about 1000 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs anything posted during the final sleep. The condition is then checked
        // once more, so a timeout fails with "timed out" instead of returning quietly.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next activity the given one starts, once it has started one. */
    public static Intent next(Activity activity) {
        // Peeking does not consume the record; the get that follows does, so the next call waits
        // for a later start rather than returning this one again.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity the given one starts, of the given type, as the host would create it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = next(from);
        // Fails with both class names when the activity started something else.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the started intent
        // as its own.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Takes a paid user with a session through SplashActivity to the intent it starts Home2Activity with. */
    public static Intent reachHome(Backend backend, String user, String token) {
        return reachHome(backend, user, token, null);
    }

    /** As reachHome(backend, user, token), with SplashActivity started by the given intent. */
    public static Intent reachHome(Backend backend, String user, String token, Intent splash) {
        // The account must be paid before the splash screen runs, or the test would not reach the
        // home screen.
        backend.server.setPaid(user, true);
        signIn(token);
        // splash may be null; Robolectric then supplies a default intent for SplashActivity.
        Intent home = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Home2Activity as SplashActivity starts it for a paid user with a session. */
    public static Home2Activity home(Backend backend, String user, String token) {
        return Robolectric.buildActivity(Home2Activity.class, reachHome(backend, user, token)).setup().get();
    }

    /** The message of the dialog shown last, once a showing dialog has one (a task's progress dialog has none). */
    public static String awaitMessage() {
        // A progress dialog is showing but has an empty message, so the wait continues past it
        // until a dialog with text is on top.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !message(ShadowDialog.getLatestDialog()).isEmpty());
        return message(ShadowDialog.getLatestDialog());
    }

    /** The message dialog on screen, once one shows (a task's progress dialog has no message). */
    public static AlertDialog dialog() {
        // instanceof also rules out a null latest dialog, and the message check skips the progress
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && !message(ShadowDialog.getLatestDialog()).isEmpty());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A dialog's message text, "" when it has none. */
    public static String message(Dialog dialog) {
        // A null dialog, or one without the standard message view, both give "".
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The message of the dialog shown last, as it is now (no wait). */
    public static String dialogMessage() {
        // This does no waiting and no null checks: a dialog with a message view must already have
        // been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The date the given number of days from today (UTC) as the app shows it. */
    public static String day(int days) {
        // days may be zero (today) or negative. The date is taken in UTC and formatted day, month,
        // year with slashes.
        return new DateTime(DateTimeZone.UTC).plusDays(days).toString("dd/MM/yyyy");
    }
}
