package deeplink;

import android.net.Uri;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Accepts a link only when scheme, host and path each equal an entry in these lists. The match is
 * case-sensitive and covers the whole path, so "/mobileapp/" is rejected.
 */
public final class DeepLinkParser {
  public static final ArrayList<String> schemes = new ArrayList<>(Arrays.asList("https", "http"));
  public static final ArrayList<String> hosts = new ArrayList<>(Arrays.asList("www.softwarehouse.example", "www.mobileapp.example"));
  public static final ArrayList<String> paths = new ArrayList<>(Arrays.asList("/", "/mobileapp"));

  /**
   * Reads the pin and network parameters of a link whose scheme, host and path are accepted
   *
   * @param data dynamic link data
   * @return parsed result
   */
  public static DeepLinkResult parseDeepLink(PendingDynamicLinkData data) {

    // A null data, missing link data, null link or rejected link all return this empty result:
    // pinFound false, pin "" and network 0.
    DeepLinkResult deepLinkResult = new DeepLinkResult();
    if (data != null) {
      Uri deepLink = data.getLink();
      if (deepLink == null) {
        return deepLinkResult;
      }
      String scheme = deepLink.getScheme();
      String host = deepLink.getHost();
      String path = deepLink.getPath();

      deepLinkResult = new DeepLinkResult();
      if ((scheme != null && schemes.contains(scheme)) &&
          (host != null && hosts.contains(host)) &&
          (path != null && paths.contains(path))) {

        Set<String> parameters = deepLink.getQueryParameterNames();
        if (parameters != null) {
          for (String key : parameters) {
            if (key != null && key.equals("pin")) {
              String value = deepLink.getQueryParameter(key);
              // pinFound is set whenever the key is present, so it can be true while pin holds an
              // empty value.
              deepLinkResult.pinFound = true;
              deepLinkResult.pin = value;
            }
            if (key != null && key.equals("network")) {
              String value = deepLink.getQueryParameter(key);
              // Falls back to 2 when no value comes back, or when it is empty or not a number.
              value = value == null ? "2" : value;
              try {
                deepLinkResult.network = Integer.parseInt(value);
              } catch (NumberFormatException e) {
                deepLinkResult.network = 2;
              }
            }
          }
        }
      }
    }

    return deepLinkResult;
  }
}
