package location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Does nothing. The screen stays as it is.
 */
public class LocationFailureListener implements OnFailureListener {
  public LocationFailureListener(LocationActivity locationActivity) {
  }

  @Override
  public void onFailure(@NonNull Exception exception) {
  }
}
