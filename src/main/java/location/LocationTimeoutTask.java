/*
 * Ends the location wait about six seconds after the grant. It cancels the activity's shared
 * timer, then, if the callback already set lastLocation, reports it directly on the timer thread.
 * Otherwise, unless the activity is finishing, it moves to the main thread and asks the fused
 * client for the last known location. It shows the unavailable dialog when that location is null,
 * the request fails, coarse location is off or no client exists.
 */
package location;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Timer;
import java.util.TimerTask;

public class LocationTimeoutTask extends TimerTask {

  public final LocationActivity activity;

  public LocationTimeoutTask(LocationActivity locationActivity) {
    this.activity = locationActivity;
  }

  @Override
  public void run() {

    // Reads the field once because onStop may null it from the main thread; cancelling also stops
    // any other task on the same timer.
    Timer timer = activity.timeoutTimer;
    if (timer != null) {
      timer.cancel();
    }

    Location location = activity.lastLocation;
    if (location == null) {
      // A finishing activity gets neither a fallback request nor a dialog.
      if (!activity.isFinishing()) {
        activity.runOnUiThread(new Runnable() {
          @SuppressLint("MissingPermission")
          @Override
          public void run() {
            // fall back to the last known location
            FusedLocationProviderClient locationClient = activity.locationClient;
            if (activity.useCoarseLocation && locationClient != null) {
              Task<Location> lastLocationTask = locationClient.getLastLocation();
              // Bound to the activity, so this success listener is dropped if the activity stops
              // first; the failure listener below is not bound.
              lastLocationTask.addOnSuccessListener(activity, new OnSuccessListener<Object>() {
                @Override
                public void onSuccess(Object lastLocation) {
                  if (lastLocation != null) {
                    activity.onLocationFound((Location) lastLocation);
                  } else {
                    activity.showLocationUnavailableDialog(activity);
                  }
                }
              });
              OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                  activity.showLocationUnavailableDialog(activity);
                }
              };
              lastLocationTask.addOnFailureListener(failureListener);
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
