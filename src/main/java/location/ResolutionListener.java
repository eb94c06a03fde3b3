package location;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Starts updates when the settings check succeeds. For RESOLUTION_REQUIRED it shows the resolution
 * dialog, whose result returns to onActivityResult with code 900.
 */
public class ResolutionListener implements OnCompleteListener<LocationSettingsResponse> {
  public final LocationActivity activity;

  public ResolutionListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
    try {
      LocationSettingsResponse response = task.getResult(ApiException.class);
      // All location settings are satisfied. The client can initialize location requests here.

      LocationActivity.requestLocationUpdatesFor(activity);

    } catch (ApiException exception) {
      // Any other status code falls through without action, leaving the screen to the timeout.
      switch (exception.getStatusCode()) {
        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
          // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
          try {
            // Cast to a resolvable exception.
            ResolvableApiException resolvable = (ResolvableApiException) exception;
            // Show the resolution dialog and check the result in onActivityResult().
            // Request code 900 must match the case in LocationActivity.onActivityResult.
            resolvable.startResolutionForResult(activity, 900);

          } catch (IntentSender.SendIntentException | ClassCastException e) {
            // Ignore, the dialog is not shown.
          }
          break;
      }
    }

  }
}
