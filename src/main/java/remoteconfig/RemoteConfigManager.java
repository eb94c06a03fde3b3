/*
 * Static gate around the default Firebase Remote Config instance. Reads and fetches throw
 * IllegalArgumentException until defaultsSet becomes true, which DefaultsSetListener does, though
 * fetchConfig lets callers skip that check. fetchConfig fetches with an hour-long interval and
 * activates the fetched values only on success, and getRemoteConfig records in initialized that an
 * instance was obtained.
 */
package remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigManager {

  public static boolean initialized = false;
  public static boolean defaultsSet = false;


  public static String getValue(String key) {
    if (defaultsSet) {
      final FirebaseRemoteConfig remoteConfig = getRemoteConfig();
      return remoteConfig.getString(key);
    } else
      throw new IllegalArgumentException("Defaults values has not been set");
  }

  /**
   * With assertDefaultValues false the fetch runs even before defaults are set; with it true and
   * defaults missing, the call throws.
   */
  public static void fetchConfig(String key, @Nullable FetchCallback callback, boolean assertDefaultValues) {
    if (defaultsSet || !assertDefaultValues) {
      final FirebaseRemoteConfig remoteConfig = getRemoteConfig();

      remoteConfig.getString(key);
      // 3600 seconds is the minimum fetch interval, so a fetch within an hour of the last one may
      // be served from cached values.
      getRemoteConfig().fetch(3600L)
          .addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
              // Only a successful fetch activates the fetched values. The key is read again
              // whether or not the fetch succeeded.
              if (task.isSuccessful()) {
                FirebaseRemoteConfig remoteConfig = getRemoteConfig();
                remoteConfig.activate();
              }
              getRemoteConfig().getString(key);
            }
          });
    } else
      throw new IllegalArgumentException("Defaults values has not been set");
  }

  /**
   * Returns the default Remote Config instance. It sets initialized after the first non-null
   * result.
   */
  public static FirebaseRemoteConfig getRemoteConfig() {
    FirebaseRemoteConfig remoteConfig;

    remoteConfig = FirebaseRemoteConfig.getInstance();
    if (remoteConfig != null && !initialized) {
      initialized = true;
    }

    return remoteConfig;
  }

  public interface FetchCallback {
  }
}
