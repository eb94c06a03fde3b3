package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

/**
 * Holds the wrapped callback weakly, so registering this with the location client does not keep it
 * alive. Once it is collected, results and availability updates are dropped.
 */
public class WeakLocationCallback extends LocationCallback {
  public final WeakReference<LocationCallback> callbackRef;

  public WeakLocationCallback(LocationCallback instanceCallback) {
    this.callbackRef = new WeakReference<>(instanceCallback);
  }

  /**
   * Forwards the availability to the wrapped callback while it is still referenced
   *
   * @param locationAvailability The {@link LocationAvailability} information about the
   * availability of the location.
   */
  @Override
  public void onLocationAvailability(LocationAvailability locationAvailability) {
    LocationCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onLocationAvailability(locationAvailability);
    }
  }

  /**
   * Forwards the result to the wrapped callback while it is still referenced
   *
   * @param locationResult The {@link LocationResult} containing the latest location.
   */
  @Override
  public void onLocationResult(LocationResult locationResult) {
    LocationCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onLocationResult(locationResult);
    }
  }

}
