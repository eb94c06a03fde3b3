/*
 * Recreates, on each test's new Application, the provider start-up that a device runs before
 * Application.onCreate, so Firebase, androidx.startup and Picasso are initialised before
 * RenraZoApplication.onCreate runs.
 */
package it.galterel.yap.renrazo;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import remoteconfig.RemoteConfigManager;
import com.squareup.picasso.PicassoProvider;

/**
 * The host's part that Robolectric leaves out: on a device, the manifest's FirebaseInitProvider,
 * androidx.startup's InitializationProvider and Picasso's PicassoProvider run before Application.onCreate. This runs them, then
 * RenraZoApplication.onCreate unchanged.
 */
public class HostApplication extends RenraZoApplication {
    @Override
    public void onCreate() {
        // each test starts as a new process would: no Firebase app and no defaults set yet
        FirebaseApp.clearInstancesForTest();
        RemoteConfigManager.defaultsSet = false;
        // The authorities follow the package-prefixed form the manifest declares for each
        // provider.
        runProvider(new FirebaseInitProvider(), getPackageName() + ".firebaseinitprovider");
        runProvider(new InitializationProvider(), getPackageName() + ".androidx-startup");
        runProvider(new PicassoProvider(), getPackageName() + ".com.squareup.picasso");
        super.onCreate();
    }

    /**
     * attachInfo stores the context and info, then calls the provider's onCreate, which is where
     * each library sets itself up.
     */
    private void runProvider(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        provider.attachInfo(this, info);
    }
}
