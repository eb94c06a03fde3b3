/*
 * Keeps the app's local state in shared preferences, and the getters read it back on every call
 * with nothing cached. That state covers the logged-in user as a Gson JSON string, the session
 * token, the Firebase registration id in its own file, the unread notification count and a
 * transfer flag. The dialog helpers wrap AlertDialog, with a single progress dialog held in a
 * static field that showProgressDialog replaces and dismissProgressDialog clears. The remaining
 * helpers derive lookups and labels from the stored user. They also open mail, settings and share
 * screens, and send an update broadcast to each AppGalvaRex widget provider.
 */
package app.renrazo.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.List;

import app.galvarex.AppGalvaRex;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.R;

import lib.core.common.support.util.PrefsUtils;

import remote.service.client.ApiClient;

/**
 * Static helpers shared by the screens and tasks: the stored user and tokens, dialogs, vehicles,
 * JSON, intents to other apps and the home-screen widget.
 */
public class AppUtils {

    /** Key of the stored user (JSON) in the default preferences. */
    private static final String USER_INFO_KEY = "user_info";
    /** Key of the stored unread notification count in the default preferences. */
    private static final String NOTIFICATION_COUNT_KEY = "notification_count";
    /** File and key of the Firebase registration id (LoginActivity and UtenteActivity read them). */
    private static final String FIREBASE_PREFS = "ah_firebase";
    private static final String REGISTRATION_ID_KEY = "regId";
    /** Marks where a privacy text lists its attached files. */
    private static final String FILES_PLACEHOLDER = "{files}";

    /** JSON with Joda DateTime as ISO-8601, as the REST client writes it. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new ApiClient.DateTimeTypeAdapter())
            .create();

    /** The dialog of showProgressDialog, until dismissProgressDialog closes it. */
    private static AlertDialog progressDialog;

    /**
     * Runs when the user accepts a dialog.
     */
    public interface ConfirmCallback {
        void execute();
    }

    /**
     * Runs when the user declines a confirm dialog.
     */
    public interface CancelCallback {
        void execute();
    }

    private AppUtils() {
    }

    // USER

    /**
     * The stored user, or null when none is stored.
     */
    public static AnagraficaAppUtenteApiModel getUserInfo(Context context) {
        // An empty stored value counts as no user; a malformed one surfaces as a Gson
        // JsonSyntaxException from fromJson.
        String json = PrefsUtils.getSharedPreference(context, USER_INFO_KEY);
        if (PrefsUtils.isEmpty(json))
            return null;
        // The whole user is parsed again on every call, so the vehicle lookups below always see
        // the latest saveUser.
        return fromJson(json, AnagraficaAppUtenteApiModel.class);
    }

    /**
     * Stores the user; null removes it.
     */
    public static void saveUser(Context context, AnagraficaAppUtenteApiModel user) {
        // The same Gson that getUserInfo reads with writes the user, so DateTime fields keep their
        // ISO-8601 form across the round trip.
        PrefsUtils.setSharedPreference(context, USER_INFO_KEY, user != null ? toJson(user) : null);
    }

    /**
     * Removes the stored user; the session token stays for the logout call.
     */
    public static void clearUserData(Context context) {
        saveUser(context, null);
    }

    // TOKENS

    /**
     * The session token the API calls send, or "" when none is stored.
     */
    public static String getFcmToken(Context context) {
        // saveToken, saveFcmToken and setFcmToken all write this one key, named by the string
        // resource shared_preferences_token.
        return PrefsUtils.getSharedPreference(context, context.getString(R.string.shared_preferences_token));
    }

    /**
     * Stores the session token.
     */
    public static void saveToken(Context context, String token) {
        PrefsUtils.setSharedPreference(context, context.getString(R.string.shared_preferences_token), token);
    }

    /**
     * Stores the session token read by getFcmToken.
     */
    public static void saveFcmToken(Context context, String token) {
        saveToken(context, token);
    }

    /**
     * Stores the session token; null removes it.
     */
    public static void setFcmToken(Context context, String token) {
        saveToken(context, token);
    }

    /**
     * Stores the Firebase registration id of this device.
     */
    public static void saveRegistrationId(Context context, String registrationId) {
        SharedPreferences prefs = context.getSharedPreferences(FIREBASE_PREFS, Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes the file in the background, so
        // hasRegistrationId sees the new id immediately.
        prefs.edit().putString(REGISTRATION_ID_KEY, registrationId).apply();
    }

    /**
     * Stores the device token (the Firebase registration id); "" clears it.
     */
    public static void saveDeviceToken(Context context, String deviceToken) {
        saveRegistrationId(context, deviceToken);
    }

    /**
     * True when a non-empty registration id is stored.
     */
    public static boolean hasRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FIREBASE_PREFS, Context.MODE_PRIVATE);
        // Reads the same file and key that saveRegistrationId writes, so saveDeviceToken with ""
        // makes this false.
        return !PrefsUtils.isEmpty(prefs.getString(REGISTRATION_ID_KEY, null));
    }

    // VALIDATION AND VERSION

    public static boolean isValidEmail(String email) {
        return !PrefsUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionName;
    }

    public static long getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // PackageInfoCompat gives the long version code on every API level, which is why the
        // result is a long.
        return PackageInfoCompat.getLongVersionCode(packageInfo(context));
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 fetch only the basic package fields, which include versionName and the version
        // code.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    // DIALOGS

    /**
     * Cancelable message dialog with an OK button.
     */
    public static void showMessageDialog(String title, String message, Context context, ConfirmCallback callback) {
        showCancelableMessageDialog(title, message, context, callback, true);
    }

    public static void showMessageDialog(String title, String message, Context context, ConfirmCallback callback,
                                         boolean cancelable) {
        // When cancelable is true, back or an outside tap closes the dialog without running
        // callback.
        showCancelableMessageDialog(title, message, context, callback, cancelable);
    }

    /**
     * Message dialog with an OK button that runs callback (when not null).
     */
    public static void showCancelableMessageDialog(String title, String message, Context context,
                                                   final ConfirmCallback callback, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog on the same context.
                dialog.dismiss();
                if (callback != null)
                    callback.execute();
            }
        });
        builder.create().show();
    }

    /**
     * Yes/no dialog: yes runs confirm, no runs cancel (when not null).
     */
    public static void showConfirmDialog(int titleRes, int messageRes, Context context,
                                         final CancelCallback cancel, final ConfirmCallback confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Title and message are resource ids here, not strings as in showCancelableMessageDialog.
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (confirm != null)
                    confirm.execute();
            }
        });
        builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (cancel != null)
                    cancel.execute();
            }
        });
        // The builder's default cancelable state is kept, so back closes the dialog with neither
        // callback run.
        builder.create().show();
    }

    /**
     * Shows a non-cancelable progress dialog until dismissProgressDialog.
     */
    public static void showProgressDialog(Activity activity) {
        // Closing any earlier progress dialog first keeps the static field pointing at the only
        // one on screen.
        dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ProgressAlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        TextView messageText = view.findViewById(R.id.myDialogMessage);
        messageText.setText(activity.getString(R.string.progress_dialog_default_message));
        builder.setView(view);
        // Because it can't be cancelled, only dismissProgressDialog closes it, so every path after
        // showing it, failures included, must call dismiss.
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        // Does nothing when no dialog is held, so it may be called when none is showing.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // the window is already gone
            }
            // The field is cleared even when dismiss threw, so the next showProgressDialog starts
            // from an empty field.
            progressDialog = null;
        }
    }

    // NOTIFICATIONS AND WIDGET

    /**
     * Adds delta to the stored unread notification count (never below 0); reset sets it to delta.
     */
    public static void updateNotificationCount(Context context, int delta, boolean reset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With 2 stored, delta -5 gives -3, which is stored as 0. With reset, delta 4 stores 4
        // whatever was there, and delta -1 stores 0.
        int count = reset ? delta : prefs.getInt(NOTIFICATION_COUNT_KEY, 0) + delta;
        prefs.edit().putInt(NOTIFICATION_COUNT_KEY, Math.max(count, 0)).apply();
    }

    /**
     * Sends APPWIDGET_UPDATE with its widget ids to every AppGalvaRex provider of the app.
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Intent query = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Limiting the query to this package restricts the scan to the app's own receivers.
        query.setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            ComponentName provider = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            try {
                // The receiver class is loaded to keep only AppGalvaRex and its subclasses, such
                // as AppGalvaRexWidget; a class that can't be loaded is skipped.
                if (!AppGalvaRex.class.isAssignableFrom(Class.forName(provider.getClassName())))
                    continue;
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The explicit component sends each update only to that provider, together with its
            // own widget ids.
            intent.setComponent(provider);
            // getAppWidgetIds returns an empty array when that provider has no widgets placed, and
            // the broadcast is sent with it anyway.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider));
            context.sendBroadcast(intent);
        }
    }

    // VEHICLES AND SERVICES

    /**
     * The stored user's only vehicle; null when the user has none or more than one.
     */
    public static VeicoloForExport getSingleVehicle(Context context) {
        AnagraficaAppUtenteApiModel user = getUserInfo(context);
        // With 0 or 2 vehicles the result is null, the same as with no stored user.
        if (user != null && user.getVeicoli() != null && user.getVeicoli().size() == 1)
            return user.getVeicoli().get(0);
        return null;
    }

    /**
     * The stored user's vehicle with the given key; null when there is none (or key is null).
     */
    public static VeicoloForExport findVehicleByKey(Context context, String vehicleKey) {
        AnagraficaAppUtenteApiModel user = getUserInfo(context);
        if (vehicleKey == null || user == null || user.getVeicoli() == null)
            return null;
        for (VeicoloForExport vehicle : user.getVeicoli()) {
            // Comparing from the key side means a vehicle with a null key never matches; with
            // duplicate keys, the first in list order wins.
            if (vehicleKey.equals(vehicle.getVeicoloKey()))
                return vehicle;
        }
        return null;
    }

    /**
     * Brand and model separated by a space; "" when both are missing.
     */
    public static String getVehicleSubtitle(Context context, VeicoloForExport vehicle) {
        StringBuilder subtitle = new StringBuilder();
        // vehicle must not be null. Brand Fiat and model Panda give "Fiat Panda"; a model alone
        // gives "Panda", because the space is added only after existing text.
        if (!PrefsUtils.isEmpty(vehicle.getMarca()))
            subtitle.append(vehicle.getMarca());
        if (!PrefsUtils.isEmpty(vehicle.getModello())) {
            if (subtitle.length() > 0)
                subtitle.append(' ');
            subtitle.append(vehicle.getModello());
        }
        return subtitle.toString();
    }

    /**
     * Icon of a vehicle; a missing vehicle (a personal deadline) gets the profile icon.
     */
    public static int getVehicleIcon(VeicoloForExport vehicle) {
        return vehicle != null ? R.drawable.ic_tile_vehicles : R.drawable.ic_tile_user_profile;
    }

    /**
     * Label of a service context: 1 revisions, 2 workshop, 3 tyres; "" for any other.
     */
    public static String getServiceLabel(Context context, int contesto) {
        switch (contesto) {
            case 1:
                return context.getString(R.string.servizi_item1);
            case 2:
                return context.getString(R.string.servizi_item2);
            case 3:
                return context.getString(R.string.servizi_item4);
            default:
                return "";
        }
    }

    /**
     * True while a vehicle transfer requested by TransferQrTask waits for the profile reload.
     */
    public static boolean getTransferRequest(Context context) {
        // parseBoolean is true only for "true" in any letter case, so an unset or empty value
        // reads as false.
        return Boolean.parseBoolean(PrefsUtils.getSharedPreference(context,
                context.getString(R.string.shared_preferences_tranfer_request)));
    }

    public static void clearTransferRequest(Context context) {
        // Writes "false" instead of removing the key; getTransferRequest reads both the same way.
        PrefsUtils.setSharedPreference(context, context.getString(R.string.shared_preferences_tranfer_request),
                Boolean.FALSE.toString());
    }

    // TEXT AND JSON

    public static Spanned fromHtml(String html) {
        // Legacy mode separates block elements such as paragraphs with two newlines.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static <T> T fromJson(String json, Type type) {
        // The Type form lets callers pass a generic type such as a list type; the cast to T is
        // unchecked, so a wrong T fails only where the result is used.
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Replaces the files placeholder of a privacy text with links to its PDF attachments (their
     * URLs), one per line. Without attachments the text is returned as it is.
     */
    public static String checkFilesPlaceholder(String text, List<String> pdfsAttachments) {
        if (text == null)
            return "";
        // Text without the placeholder, or with no attachments, comes back unchanged.
        if (pdfsAttachments == null || pdfsAttachments.isEmpty() || !text.contains(FILES_PLACEHOLDER))
            return text;
        StringBuilder links = new StringBuilder();
        for (String url : pdfsAttachments) {
            if (links.length() > 0)
                links.append("<br/>");
            // Each link is labelled with the URL's last path segment: "docs/a.pdf" and
            // "docs/b.pdf" become links labelled a.pdf and b.pdf, joined by <br/>.
            links.append("<a href=\"").append(url).append("\">")
                    .append(Uri.parse(url).getLastPathSegment()).append("</a>");
        }
        // replace swaps every occurrence of the placeholder, not just the first.
        return text.replace(FILES_PLACEHOLDER, links.toString());
    }

    // INFO AND OTHER APPS

    /**
     * Installation details the user can send to support.
     */
    public static String getInstalledAppInfo(Context context, String username, String fcmToken) {
        String versionName;
        String versionCode;
        try {
            versionName = getVersionName(context);
            versionCode = String.valueOf(getVersionCode(context));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed version lookup leaves both parts empty, so the text still builds, with
            // "Versione:  ()" as that line.
            versionName = "";
            versionCode = "";
        }
        return "App: " + context.getPackageName() + "\n"
                + "Versione: " + versionName + " (" + versionCode + ")\n"
                + "Utente: " + username + "\n"
                + "Token FCM: " + fcmToken + "\n"
                + "Dispositivo: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Opens the mail app with a message to the given address.
     */
    public static void sendEmail(Context context, String to, String body) {
        // The address goes both into the mailto URI and into EXTRA_EMAIL; no subject is set.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Callers pass a base context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles mailto, startActivity throws ActivityNotFoundException, which reaches
        // the caller.
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings(Context context) {
        // fromParts builds a package: URI from this app's name, which selects the page the
        // settings action opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Callers pass a base context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shares a text through the system chooser.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Unlike sendEmail and openAppSettings, no NEW_TASK flag is added, so context must be one
        // that can start an activity by itself, such as an Activity. The null chooser title leaves
        // the system default.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * True when Google Play services are available on the device.
     */
    public static boolean checkPlayServices(Activity activity) {
        // Only SUCCESS counts, so states such as an update being required give false, and no
        // resolution dialog is shown here.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
                == ConnectionResult.SUCCESS;
    }
}
