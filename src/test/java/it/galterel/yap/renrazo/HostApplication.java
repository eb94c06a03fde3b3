package it.galterel.yap.renrazo;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The host's part that Robolectric leaves out: on a device, the manifest's FirebaseInitProvider and
 * androidx.startup's InitializationProvider run before Application.onCreate. This runs them, then
 * RenraZoApplication.onCreate unchanged.
 */
public class HostApplication extends RenraZoApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        runProvider(new FirebaseInitProvider(), getPackageName() + ".firebaseinitprovider");
        runProvider(new InitializationProvider(), getPackageName() + ".androidx-startup");
        super.onCreate();
    }

    private void runProvider(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        provider.attachInfo(this, info);
    }
}
