/*
 * Typed readers over Remote Config keys named by string resources; each one throws
 * IllegalArgumentException until defaults are set, and the string readers replace an empty value
 * with a built-in default.
 */
package remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.galterel.yap.renrazo.R;

public final class RemoteConfigReader {

  public static double getLocalNotificationDays(@NonNull Context context) {
    String key = context.getString(R.string.remote_config_local_notification_days_before);
    if (!RemoteConfigManager.defaultsSet) {
      throw new IllegalArgumentException("Defaults values has not been set");
    }
    // active value first, then the default value, else 0
    return RemoteConfigManager.getRemoteConfig().getDouble(key);
  }

  public static boolean isLocalNotificationEnabled(@NonNull Context context) {
    String remoteValue = RemoteConfigManager.getValue(context.getString(R.string.remote_config_enable_local_notifications));
    // Only "no" in any letter case turns notifications off: "NO" gives false, while an empty
    // value, "yes" or "0" give true.
    if (TextUtils.isEmpty(remoteValue))
      return true;
    else
      return !remoteValue.toLowerCase().equals("no");
  }

  public static String getPlateRegex(@NonNull Context context) {
    String remoteValue = RemoteConfigManager.getValue(context.getString(R.string.regex_plate));
    // Fallback accepts 4 to 10 ASCII letters or digits, so "AB123CD" matches and "AB-12" does not.
    if (TextUtils.isEmpty(remoteValue))
      return "^[a-zA-Z0-9]{4,10}$";
    else
      return remoteValue;
  }

  public static String getCapRegex(@NonNull Context context) {
    String remoteValue = RemoteConfigManager.getValue(context.getString(R.string.regex_cap));
    // Fallback requires exactly five digits, so "00184" matches and "1234" does not.
    if (TextUtils.isEmpty(remoteValue))
      return "^[0-9]{5}$";
    else
      return remoteValue;
  }
}
