/*
 * Holds the device's Android API level as a string, for example "30".
 */
package app.renrazo.ui;

import android.os.Build;

public class BuildInfo {

    public static final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
}
