package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

/**
 * Holds the wrapped callback weakly, so registering this with the location client does not keep it
 * alive. Once it is collected, results and availability updates are dropped.
 */
public class WeakLocationCallback extends e.b.a.b.i.b {
  public final WeakReference<e.b.a.b.i.b> callbackRef;

  public WeakLocationCallback(e.b.a.b.i.b instanceCallback) {
    this.callbackRef = new WeakReference<>(instanceCallback);
  }

  /**
   * Forwards the availability to the wrapped callback while it is still referenced
   *
   * @param locationAvailability The {@link LocationAvailability} information about the
   * availability of the location.
   */
  @Override
  public void a(LocationAvailability locationAvailability) {
    if (callbackRef.get() != null) {
      callbackRef.get().a(locationAvailability);
    }
  }

  /**
   * Forwards the result to the wrapped callback while it is still referenced
   *
   * @param locationResult The {@link LocationResult} containing the latest location.
   */
  @Override
  public void b(LocationResult locationResult) {
    if (callbackRef.get() != null) {
      callbackRef.get().b(locationResult);
    }
  }

}
