/*
 * Screen for users without a QR code whose one action opens the list of workshops in
 * AziendaListActivity. onCreate applies the theme before super.onCreate and wires the click
 * listener. It then runs the same connectivity test as the main screen. When offline it shows a
 * non-cancellable dialog whose OK button is handled by FinishActivityListener.
 */
package it.galterel.yap.renrazo

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.renrazo.ui.FinishActivityListener
import app.theme.applyThemeStyle

class MainNoQrCodeActivity : AppCompatActivity() {

    /**
     * lateinit: assigned in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workshopListView: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applica lo stile del tema
        applyThemeStyle(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_no_qr_code)

        workshopListView = findViewById(R.id.mainNoQrCodeWorkshopListTextView)
        // Set before the connectivity check, so the listener exists even when the offline dialog
        // is shown.
        workshopListView.setOnClickListener {
            val intent = Intent(this, AziendaListActivity::class.java)
            startActivity(intent)
        }

        // Controllo connessione
        var connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // True only when the active network uses Wi-Fi, cellular or Ethernet. No active network,
        // or any other transport, leaves it false.
        var isConnected = false
        // API 23 and later check network capabilities; older versions fall back to the deprecated
        // NetworkInfo type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val activeNetwork = connManager.getActiveNetwork();
            if (activeNetwork != null) {
                val networkCapabilities = connManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    if (
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)  ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        isConnected = true;
                    }
                }
            }
        } else {
            val networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                val type = networkInfo.getType();
                if (
                    type == ConnectivityManager.TYPE_MOBILE ||
                    type == ConnectivityManager.TYPE_WIFI  ||
                    type == ConnectivityManager.TYPE_ETHERNET
                ) {
                    isConnected = true;
                }
            }
        }
        // Not cancellable, so the only way out is the OK button and its FinishActivityListener.
        if (!isConnected) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.noconnection_title))
            builder.setMessage(resources.getString(R.string.noconnection_text))
            builder.setCancelable(false)
            builder.setPositiveButton(
                    resources.getString(R.string.ok),
                    FinishActivityListener(this)
            )
            builder.create().show()
            return;
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
