/*
 * Sets up process-wide services when the app process is created and reacts to the whole app coming
 * to the foreground. onCreate registers this object with ProcessLifecycleOwner, so
 * onApplicationStart runs on each process ON_START and starts a remote config fetch whose failures
 * are only logged. onCreate also resets the notification count, turns on Crashlytics collection,
 * sets remote config defaults only when not yet set, asks Maps for the latest renderer with this
 * as callback, and last stores the dependency component in the static field.
 */
package it.galterel.yap.renrazo;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.renrazo.ui.AppUtils;
import app.application.AppComponent;
import app.application.AppComponentApi;
import app.application.AppModule;
import app.application.ApplicationHolder;
import remoteconfig.DefaultsSetListener;
import remoteconfig.RemoteConfigManager;

public class RenraZoApplication extends Application implements LifecycleObserver, OnMapsSdkInitializedCallback {
     public static final String TAG = RenraZoApplication.class.getName();

     /**
      * Static and set only at the end of onCreate, so it is null until the Application has been
      * created.
      */
     public static AppComponentApi component;

     @Override
     public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
          // The callback reports the renderer actually in use, which can differ from the LATEST
          // requested in onCreate; the choice is only logged.
          switch (renderer) {
               case LATEST:
                    Log.i("Maps SDK", "The latest version of the renderer is used.");
                    break;
               case LEGACY:
                    Log.i("Maps SDK", "The legacy version of the renderer is used.");
                    break;
          }
     }

     @OnLifecycleEvent(Lifecycle.Event.ON_START)
     public void onApplicationStart() {
          try {
               RemoteConfigManager.fetchConfig(getString(R.string
                           .remote_config_enable_local_notifications),
                       new RemoteConfigManager.FetchCallback() {
                       }, false);
          } catch (Exception exc) {
               // A failed fetch is caught here, so the exception does not escape the start event.
               Log.e(TAG, exc.getMessage());
          }
     }


     @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
     public void onApplicationStop() {
     }

     @Override
     public void onCreate() {
          super.onCreate();

          // Registering with ProcessLifecycleOwner makes ON_START and ON_STOP fire for the process
          // as a whole rather than per activity, with ON_STOP arriving shortly after the last
          // activity stops.
          ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

          AppUtils.updateNotificationCount(getApplicationContext(), 0, false);

          // If Crashlytics is absent, getInstance throws and the app does not start.
          FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
          crashlytics.setCrashlyticsCollectionEnabled(true);

/*
 *
 * Check if remote config set defaults is needed
 *
 * */
          if (!RemoteConfigManager.defaultsSet) {
               // Guarded by the defaultsSet flag so the defaults are not set again; the listener
               // runs on the main thread once the task succeeds.
               Task<Void> defaultsTask = RemoteConfigManager.getRemoteConfig()
                       .setDefaultsAsync(R.xml.remote_config_defaults);
               defaultsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DefaultsSetListener());
          }

/*
 *
 * Use the latest Google Maps renderer
 *
 * */
          MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

          // set up dependency injection
          ApplicationHolder applicationHolder = new ApplicationHolder(this);
          AppModule appModule = new AppModule();
          // Assigned last, so code running earlier in onCreate cannot use component yet.
          component = new AppComponent(applicationHolder, appModule, null);
     }
}
