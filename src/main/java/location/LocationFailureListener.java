package location;

import androidx.annotation.NonNull;

/**
 * Reads the failure message and does nothing else. The screen stays as it is.
 */
public class LocationFailureListener implements e.b.a.b.n.d_2 {
  public LocationFailureListener(LocationActivity locationActivity) {
  }

  @Override
  public void e(@NonNull Exception exception) {
    String tag = LocationActivity.TAG2;
    exception.getMessage();
  }
}
