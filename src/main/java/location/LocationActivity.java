/*
 * Base screen that gets one device location and passes it to the subclass through onLocationFound.
 * A subclass calls requestLocationPermissions. Once every requested permission is granted, a
 * settings check runs and a 6-second LocationTimeoutTask is scheduled on timeoutTimer.
 * ResolutionListener then either starts a single-update request or shows the resolution dialog,
 * whose result returns here with code 900. A received location cancels timeoutTimer before
 * onLocationFound runs; if none arrives, the timeout falls back to the client's last known
 * location. A denied permission leads to a dialog that asks again, opens settings or finishes the
 * screen.
 */
package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;

import it.galterel.yap.renrazo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

@SuppressLint("Registered")
public abstract class LocationActivity extends HamburgerMenuActivity {

  public static final String TAG = LocationActivity.class.getName();

  /**
   * Registered with the fused client and removed again in onDestroy; it is null until onCreate
   * builds it, and requestLocationUpdates registers nothing while it is null.
   */
  public WeakLocationCallback locationCallback;
  /**
   * The callback that locationCallback wraps weakly; this field keeps it alive as long as the screen.
   */
  public LocationCallback locationResultCallback;
  /**
   * Created lazily by requestLocationUpdates; LocationTimeoutTask and onDestroy skip their client
   * work while it is still null.
   */
  public FusedLocationProviderClient locationClient;
  /**
   * Decides both whether ACCESS_FINE_LOCATION is requested and whether the request gets
   * high-accuracy priority.
   */
  public boolean useFineLocation = true;
  /**
   * Decides whether ACCESS_COARSE_LOCATION is requested and whether the timeout may fall back to
   * the last known location.
   */
  public boolean useCoarseLocation = true;
  /**
   * Shared with LocationTimeoutTask; a cancelled Timer can never schedule again, so onStop nulls
   * it and onStart replaces it.
   */
  public Timer timeoutTimer = new Timer();

  /**
   * Written by the location callback and read by LocationTimeoutTask on the timer thread to choose
   * between reporting it and the last-known fallback.
   */
  public Location lastLocation;
  public boolean layoutReady = false;

  /**
   * Receives a non-null location from the callback, from the last-location task, or from
   * LocationTimeoutTask, which calls it directly on its timer thread.
   */
  public abstract void onLocationFound(Location location);

  /**
   * Static entry point that ResolutionListener calls once the settings check succeeds.
   */
  public static void requestLocationUpdatesFor(LocationActivity locationActivity) {
    locationActivity.requestLocationUpdates();
  }

  @Override
  public void onStart() {
    super.onStart();

    // onStop leaves this null, so a screen that returns needs a new Timer before a timeout can be
    // scheduled.
    if (timeoutTimer == null)
      timeoutTimer = new Timer();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Cancelling drops any pending timeout so it cannot fire while the screen is stopped; nulling
    // the field tells onStart to recreate it.
    if (timeoutTimer != null) {
      timeoutTimer.cancel();
      timeoutTimer.purge();
      timeoutTimer = null;
    }
  }

  /**
   * Synchronized so two callers cannot both create the client; an exception from the request is
   * printed and swallowed, and the pending timeout, if any, still runs.
   */
  @SuppressLint("MissingPermission")
  public final synchronized void requestLocationUpdates() {
    // create the location client
    if (this.locationClient == null)
      this.locationClient = LocationServices.getFusedLocationProviderClient(this);

    // Create the location request to start receiving updates

    LocationRequest request = this.createLocationRequest();

    if (locationCallback != null) {

      try {
        this.locationClient.requestLocationUpdates(request, locationCallback, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * One builder feeds both the settings check and the update request, so both describe the same
   * single-shot request; without useFineLocation the request keeps its default priority.
   */
  public final LocationRequest createLocationRequest() {

    LocationRequest request = new LocationRequest();
    // Explicitly sets the active location update interval.
    request.setInterval(500);
    // After the first delivered location the client sends no more updates for this request.
    request.setNumUpdates(1);

    // Explicitly sets the fastest location update interval.
    request.setFastestInterval(100);

    if (useFineLocation) {
      // Set the priority of the request
      request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    return request;
  }

  /**
   * Returns silently when AppUtils.checkPlayServices fails, so no permission result and no timeout
   * follow.
   */
  public void requestLocationPermissions() {
    // check if has Google Play Services
    if (!AppUtils.checkPlayServices(this))
      return;

    ArrayList<String> permissions = new ArrayList<>();
    if (useFineLocation) {
      permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    if (useCoarseLocation) {
      permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // Request code 200 is the one matched in onRequestPermissionsResult; the array has two entries
    // when both flags are true.
    ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 200);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only code 200, sent by requestLocationPermissions, is handled here; any other code goes to
    // the superclass.
    switch (requestCode) {
      case 200:
        // An empty grantResults array, as for an interrupted request, does nothing.
        if (grantResults.length > 0) {
          // Every requested permission must be granted; with both requested, granting only coarse
          // counts as denied.
          boolean allowed = true;
          for (int permission : grantResults)
            if (permission != PackageManager.PERMISSION_GRANTED)
              allowed = false;

          if (allowed) {


            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(this.createLocationRequest());
            LocationSettingsRequest readyLocationBuilder = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();

            // The three listeners are bound to this activity, so they are dropped when it stops;
            // only ResolutionListener acts on the outcome.
            Task<LocationSettingsResponse> locationTask = LocationServices.getSettingsClient(this).checkLocationSettings(readyLocationBuilder);

            locationTask.addOnSuccessListener(this, new LocationSuccessListener(this));

            LocationFailureListener locationFailureLis=new LocationFailureListener(this);
            locationTask.addOnFailureListener(this, locationFailureLis);

            ResolutionListener resolutionListener=new ResolutionListener(this);

            locationTask.addOnCompleteListener(this, resolutionListener);

            try {
              // Fires after 6000 ms unless a location cancels the timer first; scheduling on a
              // cancelled timer throws IllegalStateException, and on a null one after onStop
              // throws NullPointerException, and either one is only logged.
              timeoutTimer.schedule(new LocationTimeoutTask(this), TimeUnit.SECONDS.toMillis(6));
            } catch (IllegalStateException | NullPointerException e) {
              Log.e(TAG, e.getMessage());
            }
          } else {
            // A cancelled Timer cannot schedule again, so a fresh one waits for a later grant.
            if (timeoutTimer != null) {
              timeoutTimer.cancel();
              timeoutTimer = new Timer();
            }

            // If the system would still show a rationale for fine location, the dialog offers to
            // ask again; otherwise it offers the settings route.
            if (ActivityCompat.shouldShowRequestPermissionRationale(LocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
              showPermissionErrorDialog(this, getString(R.string.location_permission_error_message), new RetryPermissionListener(this), new FinishOnClickListener(this));
            } else {
              showPermissionErrorDialog(this, getString(R.string.location_permission_error_message), new OpenSettingsListener(this), new FinishOnCancelListener(this));
            }
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Code 900 comes from the resolution dialog started by ResolutionListener; declining
      // finishes the screen, accepting starts the update request, and other result codes are
      // ignored.
      case 900:
        switch (resultCode) {
          case Activity.RESULT_CANCELED:
            finish();
            break;
          case Activity.RESULT_OK:
            requestLocationUpdates();
            break;
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout layout = findViewById(R.id.bodyLayout);

    if (!layoutReady) {
      GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    }

    // The inner callback is assigned to locationResultCallback in the same expression, so the
    // strong field and the wrapper's weak reference point to one object.
    locationCallback = new WeakLocationCallback(locationResultCallback = new LocationCallback() {

      @Override
      public void onLocationResult(LocationResult locationResult) {
        // only the first location of the result is used
        for (Location location : locationResult.getLocations()) {
          lastLocation = location;
          //check if found location is null
          if (lastLocation == null) {

            // Never onLocationFound is expected
            showLocationUnavailableDialog(LocationActivity.this);
          } else {

            // Cancelling here keeps LocationTimeoutTask from reporting a second location after
            // this one.
            if (timeoutTimer != null) {
              timeoutTimer.cancel();
            }

            onLocationFound(lastLocation);
          }
          break;
        }
      }

    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the same wrapper object that requestLocationUpdates registered; if no client was
    // ever created, nothing was registered.
    if (locationCallback != null && locationClient != null)
      locationClient.removeLocationUpdates(locationCallback);
  }

  /**
   * Used by the callback, the timeout fallback and its failure listener; the single button
   * finishes the given activity.
   */
  public void showLocationUnavailableDialog(Activity activity) {
    final Activity finalActivity = activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.location_unavailable_error_title));

    String locationUnavailableMessage = activity.getString(R.string.location_unavailable_error_message_api22);
    builder.setMessage(locationUnavailableMessage);
    builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        finalActivity.finish();
      }
    });

    builder.create().show();
  }

  /**
   * Not cancellable, so the user must pick one of the two buttons; callers pass a retry or
   * settings listener for OK and a finishing listener for Cancel.
   */
  public final void showPermissionErrorDialog(Activity activity, String permissionErrorMessage, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setMessage(permissionErrorMessage);
    builder.setCancelable(false);

    builder.setPositiveButton(activity.getString(R.string.ok), okClickListener);
    builder.setNegativeButton("Cancel", cancelClickListener);
    builder.create().show();
  }
}
