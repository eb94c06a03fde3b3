/*
 * Checks that the application Robolectric builds from the manifest is a RenraZoApplication and
 * that its start-up has brought up Firebase, Crashlytics with collection switched on, the remote
 * config defaults and the injected service provider. The test polls for the remote config defaults
 * before asserting, because they may not be set yet when the application is handed back.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.application.AppComponent;
import remoteconfig.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class RenraZoApplicationTest {
    @Test
    public void startsAsTheManifestNamesIt() throws InterruptedException {
        RenraZoApplication app = (RenraZoApplication) RuntimeEnvironment.getApplication();
        // Waits at most 100 rounds of 50 ms, about 5 s. Each round drains the main looper so that
        // callbacks posted there can run and set the flag. The loop ends as soon as the flag is
        // true.
        for (int i = 0; i < 100 && !RemoteConfigManager.defaultsSet; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(FirebaseApp.getInstance());
        assertNotNull(FirebaseCrashlytics.getInstance());
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", 0)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
        assertTrue(RemoteConfigManager.defaultsSet);
        // The regex_cap key must resolve to the five-digit pattern, which shows that the defaults
        // are in place in FirebaseRemoteConfig.
        assertEquals("^[0-9]{5}$", FirebaseRemoteConfig.getInstance().getString(app.getString(R.string.regex_cap)));
        assertNotNull(((AppComponent) RenraZoApplication.component).serviceProvider.get());
    }
}
