package it.galterel.yap.renrazo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcel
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
import e.b.a.b.n.d_2
import e.b.a.b.n.e_2
import e.b.a.b.n.f0
import e.b.a.b.n.g0
import e.b.a.b.n.w
import e.b.c.g_2
import e.b.c.n.c.f_2
import io.swagger.client.model.AnagraficaAppUtenteApiModel
import it.galterel.yap.renrazo.`object`.ObjectResult

/**
 * Startup screen. It stores the PIN and network from a dynamic link, checks connectivity, then
 * starts the version check. deliver2 chooses the next screen.
 */
class SplashActivity : PasswordChangeCheckActivity(), AnagraficaTask.AnagraficaCallback,
    ComuniExportTask.ComuniExportListener, CheckVersionTask.VersionCheckListener {



    private var connectivityReceiver: BroadcastReceiver? = null
    private val TAG = SplashActivity::class.java.name

    lateinit var mainLayout: LinearLayout

    /**
     * With logoutExecute, user data is cleared before MainActivity starts with the logout extra,
     * and MainActivity shows the logout dialog for it. finish() keeps the splash out of the back
     * stack.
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
    override fun deliver2(result: ObjectResult?) {
        // A null result is treated like a 401 and leads to logout. A 403 leads to the payment
        // check. Any other error shows a dialog whose dismissal finishes this activity. A non-null
        // model opens Home2Activity.
        if (result != null) {
            val anagraficaAppUtenteApiModel = result?.`object` as AnagraficaAppUtenteApiModel?
            val message = result?.message
            val errorCode = result?.errorcode
            if (null == anagraficaAppUtenteApiModel) {
                if (errorCode == 401) {
                    startMainActivity(true)
                } else if (errorCode == 403) {
                    // Check pagamento bollino
                    checkPayment()
                } else {
                    AppUtils.showMessageDialog(
                            "Error",
                            message,
                            this,
                            this::finish,
                            true
                    )
                }
            } else {
                val intent = Intent(this, Home2Activity::class.java)
                // CLEAR_TOP: if Home2Activity is already in the task, the activities above it are
                // removed.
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
        val firebaseDynamicLinks = synchronized(e.b.c.n.a::class.java) {
            val firebaseApp = g_2.b()
            synchronized(e.b.c.n.a::class.java) {
                firebaseApp.a()
                firebaseApp.d_4.a(e.b.c.n.a::class.java)
            }
        }
        val intent = getIntent()
        var dynamicLink: e.b.c.n.b? = null
        if (intent != null) {
            val creator = e.b.c.n.c.b.CREATOR
            val linkData: e.b.c.n.c.b?
            val byteArrayExtra = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
            linkData = if (byteArrayExtra == null) {
                null
            } else {
                d.c0.a.o(creator)
                val parcel = Parcel.obtain()
                parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.size)
                parcel.setDataPosition(0)
                val parsedLinkData = creator.createFromParcel(parcel)
                parcel.recycle()
                parsedLinkData
            }
            if (linkData != null) {
                dynamicLink = e.b.c.n.b(linkData)
            }
        }
        val allowedDomain = intent?.getDataString()
        val dynamicLinksImpl = firebaseDynamicLinks as f_2
        var dynamicLinkData: e.b.a.b.n.g_2<e.b.c.n.b> =
            dynamicLinksImpl.a_5.b(1, f_2.c_2(dynamicLinksImpl.b, allowedDomain))
        // When the intent already carries link data, dynamicLinkData is replaced so the listener
        // below receives that link.
        if (dynamicLink != null) {
            // The link data is already in the intent
            dynamicLinkData = d.c0.a.L(dynamicLink)
        }
        dynamicLinkData.d(this, object : e_2<e.b.c.n.b> {

            // Runs also when no link was found. pinFound false stores an empty string, so an older
            // PIN is not reused by MainActivity.onQrCodeClick.
            override fun d(pendingDynamicLinkData: e.b.c.n.b?) {
                // Get deep link from result (may be null if no link is found)
                // Check the link validity and extract the PIN

                val dli = DeepLinkParser.parseDeepLink(pendingDynamicLinkData);

                if (dli.pinFound) {
                    // Salvare PIN con Prefs, sarà ricuperato per la finestra di QRcode
                    e.b.a.c.j0.i_2.p0(baseContext, baseContext.getString(R.string.shared_preferences_qr_pin_from_dynlinks), dli.pin)
                    // Salvare network in shared preference
                    val appTheme = e.b.a.c.j0.i_2.N(dli.network);
                    // Stored as appTheme.toString() under "theme" in "app_theme". commit() writes
                    // synchronously, so the value is saved before this callback returns.
                    val sharedPreferences = baseContext.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
                    val editor = sharedPreferences.edit()
                    editor.putString("theme", appTheme.toString())
                    editor.commit()

                  } else {
                    e.b.a.c.j0.i_2.p0(baseContext, baseContext.getString(R.string.shared_preferences_qr_pin_from_dynlinks), "")
                }
            }
        })
        // Lookup failures are only logged, and startup goes on.
        val failureListener = object : d_2 {
            override fun e(e: Exception) {
                Log.w(TAG, "getDynamicLink:onFailure", e)
            }
        }

        val taskImpl = dynamicLinkData as g0<e.b.c.n.b>
        val failureCallback = w<e.b.c.n.b>(e.b.a.b.n.i_2.a, failureListener)
        taskImpl.b.a(failureCallback)
        f0.j(this).k(failureCallback)
        taskImpl.s()


        // [END get_dynamic_link]
        // Controllo connessione
        val connManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean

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
        // connectivityReceiver stays null and onResume/onPause do nothing with it.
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
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (null != intent && null != intent.action) {
                    if (intent.action == "pushNotification") {
                        val message = intent.getStringExtra("message")
                        Snackbar.i(mainLayout, "Push notification: $message", Snackbar.LENGTH_LONG)
                            .j()
                    }
                }
            }
        }
        // The installed version name is the only argument of CheckVersionTask.
        val tmpVersionNumber = AppUtils.getVersionName(this)
        val task: AsyncTask<String?, Void?, String?> = CheckVersionTask(this)
        try {
            task.execute(tmpVersionNumber)
        } catch (e: Exception) {
            val errorMessage = e.message
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pairs with the registration in onResume, so the receiver is never registered twice and gets
     * nothing while the activity is paused.
     */
    override fun onPause() {
        // Unregister since the activity is not visible
        if (connectivityReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(connectivityReceiver!!)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()


        if (connectivityReceiver != null) {
            val intentFilter = IntentFilter()

            intentFilter.addAction("pushNotification")

            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver!!, intentFilter)
        }
    }


}
