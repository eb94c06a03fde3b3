/*
 * Parses a server JSON response and reads its boolean "checkVersion" flag. The version counts as
 * valid by default, so unparseable text or a missing key leaves isValidVersion returning true.
 */
package it.galterel.yap.renrazo.object;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionResponse {
    public static final String TAG = CheckVersionResponse.class.getName();
    public static final String CHECK_VERSION = "checkVersion";

    public boolean mValidVersion = true;

    public CheckVersionResponse(String response) {
        JSONObject json = null;

        try {
            json = new JSONObject(response);
            if (!json.has(CHECK_VERSION))
                return;
        } catch (JSONException e) {
            e.getMessage();
            return;
        }
        try {
            // {"checkVersion":false} gives false. org.json also accepts the strings "true" and
            // "false" here. Any other value throws and leaves the default true in place.
            mValidVersion = json.getBoolean(CHECK_VERSION);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public boolean isValidVersion() { return mValidVersion; }
}
