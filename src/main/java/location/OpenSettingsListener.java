/*
 * OK action of the permission dialog when no rationale is shown: it calls AppUtils.openAppSettings
 * with the activity's base context, then finishes the activity.
 */
package location;

import android.content.DialogInterface;

import app.renrazo.ui.AppUtils;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
  public final LocationActivity activity;

  public OpenSettingsListener(LocationActivity locationActivity) {
    this.activity = locationActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppUtils.openAppSettings(activity.getBaseContext());
    activity.finish();
  }
}
