/*
 * Entry screen offering QR access, login and, outside one theme, a path for users without a QR
 * code. onCreate applies the theme before super.onCreate and wires the buttons. It then checks
 * connectivity and stops behind a blocking dialog when offline. Otherwise it looks in the launch
 * extras for a logout request and shows that request's message. Login is started for a result with
 * request code 1234, and onActivityResult closes this screen when login returns RESULT_OK. As the
 * LogoutTask callback, onLogoutResult wipes the stored device token and FCM token.
 */
package it.galterel.yap.renrazo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.renrazo.ui.AppUtils
import app.renrazo.ui.MainExitListener
import app.renrazo.ui.VerifyDialogListener
import app.task.LogoutTask
import app.theme.AppTheme
import app.theme.applyThemeStyle
import app.theme.getCurrentTheme
import it.galterel.yap.renrazo.`object`.ObjectResult
import lib.core.common.support.util.PrefsUtils

class MainActivity : AppCompatActivity(), LogoutTask.Callback {


    /**
     * If SplashActivity stored a PIN from a dynamic link, that PIN is processed directly.
     * Otherwise the user is sent to UtenteActivity.
     */
    fun onQrCodeClick(view: View) {
        // E' stato usato il link dinamico?
        val pin_dynlinks =
            PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_qr_pin_from_dynlinks))

        // TextUtils.isEmpty is true for both null and "". A missing preference and the empty value
        // written when a link had no PIN both take this branch.
        if (TextUtils.isEmpty(pin_dynlinks)) {
            // Nessun PIN dal link dinamico
            val intent = Intent(this, UtenteActivity::class.java)
            startActivity(intent)
        } else {
            // Uso il PIN del link dinamico
            PrefsUtils.processQrPin(this, pin_dynlinks, true)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1234 matches the request code used when starting LoginActivity. Any other code is passed
        // to the superclass.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                // Closes this screen only when login reports success. Cancelled or failed logins
                // leave it open.
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back moves the whole task to the background instead of finishing, so this activity is not
     * destroyed by the back key.
     */
    override fun onBackPressed() {
        // Move the task to the background
        moveTaskToBack(true)
    }

    /**
     * Theme is applied before super.onCreate and setContentView, so the views are created with the
     * chosen style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applica lo stile del tema
        applyThemeStyle(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val qrTextView = findViewById<AppCompatTextView>(R.id.mainQrTextView)
        qrTextView.setOnClickListener(this::onQrCodeClick)

        val loginTextView = findViewById<AppCompatTextView>(R.id.mainLoginTextView)
        loginTextView.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivityForResult(intent, 1234)
        }

        val noQrTextView = findViewById<AppCompatTextView>(R.id.mainNoQrTextView)
        val noQrButton = findViewById<AppCompatImageView>(R.id.mainNoQrButton)

        val appTheme = getCurrentTheme(this)
        // In caatTheme the no-QR text and image are hidden and no listener is set. Otherwise only
        // the text gets a click listener; the image button has none.
        if (appTheme == AppTheme.caatTheme) {
            // Nascondo
            noQrTextView.visibility = View.GONE
            noQrButton.visibility = View.GONE
        } else {
            noQrTextView.visibility = View.VISIBLE
            noQrButton.visibility = View.VISIBLE

            noQrTextView.setOnClickListener {
                val intent = Intent(this, MainNoQrCodeActivity::class.java)
                startActivity(intent)
            }
        }

        // Controllo connessione
        val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Counts as connected only if the active network uses Wi-Fi, cellular or Ethernet. No
        // active network, or any other transport, counts as offline.
        var isConnected = false
        // From API 23 the capabilities of the active network are checked. Older versions use the
        // type of the deprecated NetworkInfo.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val activeNetwork = connManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        isConnected = true
                    }
                }
            }
        } else {
            val networkInfo = connManager.activeNetworkInfo
            if (networkInfo != null) {
                val type = networkInfo.type
                if (type == ConnectivityManager.TYPE_MOBILE ||
                    type == ConnectivityManager.TYPE_WIFI ||
                    type == ConnectivityManager.TYPE_ETHERNET
                ) {
                    isConnected = true
                }
            }
        }
        // The dialog cannot be cancelled, so it can only close through MainExitListener on OK. The
        // return skips the logout-extras handling below.
        if (!isConnected) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.noconnection_title))
            builder.setMessage(resources.getString(R.string.noconnection_text))
            builder.setCancelable(false)
            builder.setPositiveButton(
                resources.getString(R.string.ok),
                MainExitListener(this)
            )
            builder.create().show()
            return
        }

        // Extras are inspected only when a connection was found.
        val bundle = intent.extras
        if (bundle != null) {
            // Ricevuto il bundle con il messaggio da mostrare con il dialog di messaggio
            // generico.
            val executeLogout =
                bundle.getBoolean(getString(R.string.bundle_extra_execute_logout), false)
            if (executeLogout) {
                // If the launcher set the logout flag without a message, the default logout
                // message resource is shown.
                val message = bundle.getString(
                    getString(R.string.bundle_extra_logout_message),
                    resources.getString(R.string.main_logout_message)
                )
                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.main_logout_title))
                builder.setMessage(message)
                builder.setCancelable(false)
                builder.setPositiveButton(
                    resources.getString(R.string.ok),
                    VerifyDialogListener(this)
                )
                builder.create().show()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The result is ignored; both tokens are cleared whatever the logout outcome.
     */
    override fun onLogoutResult(result: ObjectResult<*>?) {
        // Salvo il device token vuoto
        AppUtils.saveDeviceToken(this, "")
        // Azzero il token fcm
        AppUtils.setFcmToken(this, null)
    }

}
