package remoteconfig;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.b.a.b.n.c_2;
import e.b.a.b.n.g_2;
import e.b.c.y.i_2;
import e.b.c.y.j_2;
import e.b.c.y.k.k_2;
import e.b.c.y.k.l_2;
import e.b.c.y.k.m_2;
import e.b.c.y.k.n;
import e.b.c.y.k.p;

import it.galterel.yap.renrazo.RenraZoApplication;

public final class RemoteConfigManager {

  public static boolean initialized = false;
  public static boolean defaultsSet = false;


  public static String getValue(String key) {
    if (defaultsSet) {
      final i_2 remoteConfig = getRemoteConfig();
      return remoteConfig.a(key);
    } else
      throw new IllegalArgumentException("Defaults values has not been set");
  }

  public static void fetchConfig(String key, @Nullable FetchCallback callback, boolean assertDefaultValues) {
    // With assertDefaultValues false, the fetch runs even before defaults are set.
    if (defaultsSet || !assertDefaultValues) {
      final i_2 remoteConfig = getRemoteConfig();

      remoteConfig.a(key);
      l_2 fetchHandler = getRemoteConfig().g;
      fetchHandler.f.b()
          .h(fetchHandler.c, cacheTask -> fetchHandler.d(3600L, cacheTask))
          .n(i_2::c)
          .b(new c_2<Void>() {
            @Override
            public void a(@NonNull g_2<Void> task) {
              // Only a successful fetch waits for both tasks before continuing. The key is read
              // again and the callback step runs whether or not the fetch succeeded.
              if (task.m()) {
                i_2 remoteConfig = getRemoteConfig();
                g_2 appLoadTask = remoteConfig.d_4.b();
                g_2 fetchTask = remoteConfig.e_4.b();

                d.c0.a.O0(appLoadTask, fetchTask)
                    .h(remoteConfig.c, allTasks -> remoteConfig.b(appLoadTask, fetchTask, allTasks));
              }
              getRemoteConfig().a(key);
              if (callback != null) {
                // A non-null callback must be an RenraZoApplication.ConfigCallback, or this cast
                // throws ClassCastException.
                RenraZoApplication.ConfigCallback configCallback = (RenraZoApplication.ConfigCallback) callback;
                String tag = RenraZoApplication.TAG;
              }
            }
          });
    } else
      throw new IllegalArgumentException("Defaults values has not been set");
  }

  /**
   * Assembles the "firebase" fetch, activate and defaults caches on every call. It sets
   * initialized after the first non-null result.
   */
  public static i_2 getRemoteConfig() {
    i_2 remoteConfig;

    e.b.c.g_2 firebaseApp = e.b.c.g_2.b();
    firebaseApp.a();
    j_2 remoteConfigComponent = firebaseApp.d_4.a(j_2.class);
    // builds the "firebase" instance while holding the component's lock
    synchronized (remoteConfigComponent) {
      e.b.c.y.k.j_2 fetchedCache = remoteConfigComponent.b("firebase", "fetch");
      e.b.c.y.k.j_2 activatedCache = remoteConfigComponent.b("firebase", "activate");
      e.b.c.y.k.j_2 defaultsCache = remoteConfigComponent.b("firebase", "defaults");
      SharedPreferences sharedPreferences = remoteConfigComponent.b.getSharedPreferences(
          String.format("%s_%s_%s_%s", "frc", remoteConfigComponent.h, "firebase", "settings"), 0);
      n metadataClient = new n(sharedPreferences);
      m_2 getHandler = new m_2(remoteConfigComponent.c, activatedCache, defaultsCache);
      e.b.c.g_2 componentApp = remoteConfigComponent.d_4;
      e.b.c.t.b<e.b.c.j.a.a> analyticsProvider = remoteConfigComponent.g;
      componentApp.a();
      p personalization;
      // Personalization is attached only for the app named "[DEFAULT]". Other apps get no
      // listener.
      if (componentApp.b.equals("[DEFAULT]")) {
        personalization = new p(analyticsProvider);
      } else {
        personalization = null;
      }
      if (personalization != null) {
        p finalPersonalization = personalization;
        e.b.a.b.e.o.b<String, k_2> listener = (paramKey, container) -> finalPersonalization.a(paramKey, container);
        // Adds under the list's own lock, nested inside the component lock.
        synchronized (getHandler.a) {
          getHandler.a.add(listener);
        }
      }
      remoteConfig = remoteConfigComponent.a(remoteConfigComponent.d_4, "firebase", remoteConfigComponent.e_4,
          remoteConfigComponent.f, remoteConfigComponent.c, fetchedCache, activatedCache, defaultsCache,
          remoteConfigComponent.d("firebase", fetchedCache, metadataClient), getHandler, metadataClient);
    }
    if (remoteConfig != null && !initialized) {
      initialized = true;
    }

    return remoteConfig;
  }

  public interface FetchCallback {
  }
}
