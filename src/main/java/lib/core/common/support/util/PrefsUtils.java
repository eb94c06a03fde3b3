/*
 * Static helpers that need only a Context or an Application. Preference strings go through the
 * default SharedPreferences, and cached REST responses go through the DAO of ApiCacheDatabase. The
 * class cannot be instantiated, and each call fetches its preferences or DAO afresh, so nothing is
 * held between calls.
 */
package lib.core.common.support.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.List;

import app.cache.dao.RestApiCacheDao;
import app.model.ItemRecord;
import app.renrazo.ui.AppUtils;
import app.theme.AppTheme;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.OfficinaActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;

/**
 * Static helpers over the app's default shared preferences, the network themes, the QR PIN
 * screen, the device description sent to the backend and the REST response cache.
 */
public class PrefsUtils {

    /**
     * Network codes matched by getThemeForNetwork.
     */
    private static final int NETWORK_EURO = 20;
    private static final int NETWORK_CAAT = 40;

    /**
     * Private, so the class is used only through its static methods.
     */
    private PrefsUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The string stored under key, or "" when nothing is stored.
     */
    public static String getSharedPreference(Context context, String key) {
        // The default "" means a missing key and a stored empty string read the same.
        return preferences(context).getString(key, "");
    }

    /**
     * Stores value under key; a null value removes the key, so later reads give "".
     */
    public static void setSharedPreference(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * True for a null or empty string.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Theme of a network: 40 caat, 20 euro; any other value (2, 0 from a link without network,
     * null) the default mmb theme.
     */
    public static AppTheme getThemeForNetwork(Integer network) {
        // The null check comes first, because comparing a null Integer with an int constant would
        // unbox it and throw.
        if (network != null) {
            if (network == NETWORK_CAAT)
                return AppTheme.caatTheme;
            if (network == NETWORK_EURO)
                return AppTheme.euroTheme;
        }
        return AppTheme.mmbTheme;
    }

    /**
     * Opens the workshop screen for a QR code or PIN; fromPin tells a typed PIN from a scanned
     * code.
     */
    public static void processQrPin(Context context, String qrCode, boolean fromPin) {
        // The code and the flag travel as extras keyed by string resources, and OfficinaActivity
        // has to read them with the same keys.
        Intent intent = new Intent(context, OfficinaActivity.class);
        intent.putExtra(context.getString(R.string.bundle_extra_qr_code), qrCode);
        intent.putExtra(context.getString(R.string.bundle_extra_qr_code_from_pin), fromPin);
        context.startActivity(intent);
    }

    /**
     * The roadside assistance (SOS) feature is enabled for a user with at least one roadside
     * assistance service.
     */
    public static boolean isFeatureEnabled(AnagraficaAppUtenteApiModel user) {
        // A null user counts as disabled, and so does a null or empty service list. One entry of
        // any value is enough.
        if (user == null)
            return false;
        List<Integer> services = user.getServiziSoccorsoStradale();
        return services != null && !services.isEmpty();
    }

    /**
     * Text of the x-app-device-info header: system, device and app version.
     */
    public static String getDeviceInfo(Context context) {
        String versionName;
        try {
            // A missing package gives an empty version, so the header text still has all its
            // parts.
            versionName = AppUtils.getVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // Release R, SDK level S, maker M, model D, package P and version V give "Android R (S); M
        // D; P V".
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "); "
                + Build.MANUFACTURER + " " + Build.MODEL + "; "
                + context.getPackageName() + " " + versionName;
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        // Read from the content resolver on each call, with nothing kept in preferences.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static RestApiCacheDao cacheDao(Application application) {
        // Looks the database up through getInstance on each call, and keeps no field here.
        return ApiCacheDatabase.getInstance(application).restApiCacheDao();
    }

    /**
     * The JSON cached under key, or null when no record is stored.
     */
    public static String getCachedResponse(Application application, String key) {
        // A record is found by its key through findByUri, and the cached JSON is read from the
        // record's note field.
        ItemRecord record = cacheDao(application).findByUri(key);
        return record != null ? record.note : null;
    }

    /**
     * Stores the record, replacing any record with the same key.
     */
    public static void saveCacheRecord(Application application, ItemRecord record) {
        // The DAO call runs on the caller's thread, with no threading done here.
        cacheDao(application).insert(record);
    }
}
