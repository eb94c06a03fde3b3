/*
 * OK action of the permission dialog when a rationale is shown: it requests the permissions again
 * while locationCallback is set, and otherwise calls AppUtils.openAppSettings and finishes.
 */
package location;

import android.content.DialogInterface;

import app.renrazo.ui.AppUtils;

public class RetryPermissionListener implements DialogInterface.OnClickListener {
  public final LocationActivity activity;

  public RetryPermissionListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // ask again
    if (activity.locationCallback != null) {
      activity.requestLocationPermissions();
    } else {
      // no callback: open the app settings instead
      AppUtils.openAppSettings(activity.getBaseContext());
      activity.finish();
    }

  }
}
