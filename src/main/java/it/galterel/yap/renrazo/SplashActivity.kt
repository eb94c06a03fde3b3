/*
 * Both the dynamic link lookup and the version check are asynchronous; onCreate only starts them
 * and carries on. The link callback writes the QR PIN and a theme name to shared preferences,
 * which MainActivity.onQrCodeClick and the theme code read later. When online, onCreate also
 * creates pushReceiver, which onResume registers with LocalBroadcastManager and onPause
 * unregisters. onAnagraficaResult then leads to Home2Activity, to MainActivity with a logout
 * request, to a payment dialog, or to an error dialog that finishes this screen.
 */
package it.galterel.yap.renrazo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import app.renrazo.ui.PasswordChangeCheckActivity
import app.renrazo.ui.SplashExitListener
import app.renrazo.ui.AppUtils
import app.task.AnagraficaTask
import app.task.CheckVersionTask
import app.task.ComuniExportTask
import deeplink.DeepLinkParser
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.swagger.client.model.AnagraficaAppUtenteApiModel
import it.galterel.yap.renrazo.`object`.ObjectResult
import lib.core.common.support.util.PrefsUtils

/**
 * Startup screen. It stores the PIN and network from a dynamic link, checks connectivity, then
 * starts the version check. onAnagraficaResult chooses the next screen.
 */
class SplashActivity : PasswordChangeCheckActivity(), AnagraficaTask.AnagraficaCallback,
    ComuniExportTask.ComuniExportListener, CheckVersionTask.VersionCheckListener {



    /**
     * Stays null when offline, because onCreate returns before creating it. onResume and onPause
     * check for null before using it.
     */
    private var pushReceiver: BroadcastReceiver? = null
    private val TAG = SplashActivity::class.java.name

    /**
     * Anchor view for the push-notification Snackbar.
     */
    lateinit var mainLayout: LinearLayout

    /**
     * With logoutExecute, user data is cleared and the flag MainActivity reads to show its logout
     * dialog is set. This screen finishes in both cases.
     */
    fun startMainActivity(logoutExecute: Boolean) {
        val i = Intent(this, MainActivity::class.java)
        if (logoutExecute) {
            AppUtils.clearUserData(this)
            i.putExtra(getString(R.string.bundle_extra_execute_logout), true)
        }

        startActivity(i)
        finish()
    }


    /**
     ****************************************************************************
     * Interface AnagraficaCallback
     ****************************************************************************
     */
    override fun onAnagraficaResult(result: ObjectResult<*>?) {
        // A null result takes the same path as a 401: logout and return to the main screen.
        if (result != null) {
            val anagraficaAppUtenteApiModel = result?.`object` as AnagraficaAppUtenteApiModel?
            val message = result?.message
            val errorCode = result?.errorcode
            // No profile object means an error, and the error code picks the handling.
            if (null == anagraficaAppUtenteApiModel) {
                // 401 clears user data and opens MainActivity with the logout message.
                if (errorCode == 401) {
                    startMainActivity(true)
                } else if (errorCode == 403) {
                    // Check pagamento bollino
                    checkPayment(message)
                } else {
                    // Any other code shows the server message under an "Error" title; dismissing
                    // it finishes this activity.
                    AppUtils.showMessageDialog(
                            "Error",
                            message,
                            this,
                            this::finish,
                            true
                    )
                }
            } else {
                // A profile was returned. Home2Activity is opened with FLAG_ACTIVITY_CLEAR_TOP and
                // the splash finishes.
                val intent = Intent(this, Home2Activity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        } else {
            startMainActivity(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        mainLayout = findViewById(R.id.splashscreenMainLayout)

        // [START get_dynamic_link]
        // Get the dynamic link from the intent
        val dynamicLinkData: Task<PendingDynamicLinkData> =
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
        // Registered with the activity, so Play services drops the listener when the activity
        // stops. It runs whenever the lookup completes, independently of the rest of onCreate.
        dynamicLinkData.addOnSuccessListener(this, object : OnSuccessListener<PendingDynamicLinkData?> {

            override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
                // Get deep link from result (may be null if no link is found)
                // Check the link validity and extract the PIN

                val deepLink = DeepLinkParser.parseDeepLink(pendingDynamicLinkData);

                // With a PIN, both the PIN and the theme mapped from the link's network are
                // stored. The theme goes under key "theme" in the "app_theme" preferences file.
                if (deepLink.pinFound) {
                    // Salvare PIN con Prefs, sarà ricuperato per la finestra di QRcode
                    PrefsUtils.setSharedPreference(baseContext, baseContext.getString(R.string.shared_preferences_qr_pin_from_dynlinks), deepLink.pin)
                    // Salvare network in shared preference
                    val appTheme = PrefsUtils.getThemeForNetwork(deepLink.network);
                    val sharedPreferences = baseContext.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
                    val editor = sharedPreferences.edit()
                    editor.putString("theme", appTheme.toString())
                    // commit writes synchronously, so the theme is persisted before the callback
                    // returns.
                    editor.commit()

                  } else {
                    // Overwrites any PIN left from an earlier link with "", which MainActivity
                    // treats as no PIN.
                    PrefsUtils.setSharedPreference(baseContext, baseContext.getString(R.string.shared_preferences_qr_pin_from_dynlinks), "")
                }
            }
        })
        val failureListener = object : OnFailureListener {
            override fun onFailure(e: Exception) {
                Log.w(TAG, "getDynamicLink:onFailure", e)
            }
        }

        dynamicLinkData.addOnFailureListener(this, failureListener)


        // [END get_dynamic_link]
        // Controllo connessione
        val connManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean

        // Same rule as the other screens: only Wi-Fi, cellular or Ethernet on the active network
        // counts as connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connManager.activeNetwork
            isConnected = if (activeNetwork != null) {
                val networkCapabilities = connManager.getNetworkCapabilities(activeNetwork);
                networkCapabilities != null &&
                (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
            } else {
                false
            }
        } else {
            val networkInfo = connManager.getActiveNetworkInfo();
            isConnected = if (null != networkInfo) {
                val type = networkInfo.getType();
                (
                  type == ConnectivityManager.TYPE_MOBILE ||
                  type == ConnectivityManager.TYPE_WIFI ||
                  type == ConnectivityManager.TYPE_ETHERNET
                )
            } else {
                false
            }
        }
        // Not cancellable. The return also skips the receiver and the version check, so
        // pushReceiver stays null and onResume/onPause do nothing with it.
        if (!isConnected) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.noconnection_title))
            builder.setMessage(resources.getString(R.string.noconnection_text))
            builder.setCancelable(false)
            builder.setPositiveButton(
                resources.getString(R.string.ok),
                SplashExitListener(this)
            )
            builder.create().show()
            return
        }

        // Registra per le notifiche push
        pushReceiver = object : BroadcastReceiver() {
            // Reacts only to the "pushNotification" action, showing its "message" extra in a long
            // Snackbar on mainLayout.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (null != intent && null != intent.action) {
                    if (intent.action == "pushNotification") {
                        val message = intent.getStringExtra("message")
                        Snackbar.make(mainLayout, "Push notification: $message", Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
        // CheckVersionTask fetches the check URL, built from the API base and the installed version name.
        val versionName = AppUtils.getVersionName(this)
        // For example, version name 1.2.3 yields the API base URL followed by
        // version/check?version=1.2.3.
        val checkVersionUrl = getString(R.string.api_base_url) + "version/check?version=" + versionName
        val task = CheckVersionTask(this)
        try {
            task.execute(checkVersionUrl)
        } catch (e: Exception) {
            val errorMessage = e.message
        }
    }

    /**
     * Payment check: the server's message is shown in a dialog that cannot be dismissed other
     * than by OK, which closes this activity, so the home screen is not reached.
     */
    fun checkPayment(message: String?) {
        AppUtils.showMessageDialog(getString(R.string.warning), message, this, this::finish, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Paired with the registration in onResume. The null check covers the offline case, where the
     * receiver was never created.
     */
    override fun onPause() {
        // Unregister since the activity is not visible
        if (pushReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(pushReceiver!!)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()


        // Registered on every resume and removed on every pause, so the receiver is active only
        // while the screen is in the foreground.
        if (pushReceiver != null) {
            val intentFilter = IntentFilter()

            intentFilter.addAction("pushNotification")

            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver!!, intentFilter)
        }
    }


}
