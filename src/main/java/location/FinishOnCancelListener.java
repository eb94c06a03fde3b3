/*
 * Finishes the given LocationActivity on click; passed as Cancel when the permission dialog offers
 * settings.
 */
package location;

import android.content.DialogInterface;

public class FinishOnCancelListener implements DialogInterface.OnClickListener {
  public final LocationActivity activity;

  public FinishOnCancelListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
