package location;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;

import e.b.a.b.e.l.i.n;
import e.b.a.b.i.m0;
import e.b.a.b.n.g0;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the timer thread after the timeout. It reports lastLocation if one arrived. Otherwise it
 * falls back on the UI thread to the last known location, and shows the unavailable dialog when
 * that is null or fails.
 */
public class LocationTimeoutTask extends TimerTask {

  public final LocationActivity activity;

  public LocationTimeoutTask(LocationActivity locationActivity) {
    this.activity = locationActivity;
  }

  @Override
  public void run() {

    // After this cancel, later schedule calls on the same timer throw IllegalStateException, which
    // the caller logs.
    Timer timer = activity.timeoutTimer;
    if (timer != null) {
      timer.cancel();
    }

    Location location = activity.lastLocation;
    if (location == null) {
      // Skipped while finishing, so no dialog opens on a closing screen.
      if (!activity.isFinishing()) {
        activity.runOnUiThread(new Runnable() {
          @SuppressLint("MissingPermission")
          @Override
          public void run() {
            // fall back to the last known location
            e.b.a.b.i.a locationClient = activity.locationClient;
            // Without coarse location or a client, the unavailable dialog is shown straight away.
            if (activity.useCoarseLocation && locationClient != null) {
              n.a apiCall = new n.a<>();
              apiCall.a_5 = new m0(locationClient);
              apiCall.d_4 = 2414;
              e.b.a.b.n.g_2 lastLocationTask = locationClient.b(0, apiCall.a());
              lastLocationTask.d(activity, new e.b.a.b.n.e_2() {
                @Override
                public void d(Object lastLocation) {
                  if (lastLocation != null) {
                    String tag = LocationActivity.TAG2;
                    activity.onLocationFound((Location) lastLocation);
                  } else {
                    activity.showLocationUnavailableDialog(activity);
                  }
                }
              });
              e.b.a.b.n.d_2 failureListener = new e.b.a.b.n.d_2() {
                @Override
                public void e(@NonNull Exception exception) {
                  activity.showLocationUnavailableDialog(activity);
                }
              };
              ((g0) lastLocationTask).c(e.b.a.b.n.i_2.a, failureListener);
            } else {
              activity.showLocationUnavailableDialog(activity);
            }
          }
        });
      }
    } else {
      activity.onLocationFound(location);
    }
  }

}
