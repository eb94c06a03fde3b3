package it.galterel.yap.renrazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.renrazo.ui.AppUtils;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;
import stubs.server.BackendServer;

/** The backend replacement on the port that R.string.api_base_url names, fresh for each test. */
public class Backend extends ExternalResource {
    public static final String MARIO = "mario.rossi@example.it";
    public static final String MARIO_TOKEN = "tok-mario-rossi";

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
        server = new BackendServer(BackendServer.DEFAULT_PORT);
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Stores a session as the app does after a login. */
    public static void signIn(String token) {
        AppUtils.saveToken(context(), token);
    }

    /** The device's network: Robolectric's default network has no transport, which the app reads as offline. */
    public static void online() {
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
