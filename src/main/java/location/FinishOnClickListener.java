/*
 * Finishes the given LocationActivity on click; passed as Cancel when the permission dialog offers
 * a retry.
 */
package location;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
  public final LocationActivity activity;

  public FinishOnClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
