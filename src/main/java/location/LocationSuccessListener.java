package location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Ignores the settings response. It starts nothing and keeps no reference to the activity.
 */
public class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
  public LocationSuccessListener(LocationActivity locationActivity) {
  }

  @Override
  public void onSuccess(LocationSettingsResponse obj) {
  }
}
