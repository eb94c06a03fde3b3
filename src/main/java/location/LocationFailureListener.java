package location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reads the failure message and does nothing else. The screen stays as it is.
 */
public class LocationFailureListener implements OnFailureListener {
  public LocationFailureListener(LocationActivity locationActivity) {
  }

  @Override
  public void onFailure(@NonNull Exception exception) {
    String tag = LocationActivity.TAG2;
    exception.getMessage();
  }
}
