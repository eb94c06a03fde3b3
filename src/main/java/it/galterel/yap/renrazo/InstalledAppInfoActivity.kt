/*
 * Shows a scrollable text with details of the installed app for the current user, and lets the
 * user email that text to support after a warning dialog. onCreate fills the text at once with an
 * empty token, then asks Firebase Messaging for the registration token. When the token arrives,
 * onFcmTokenTask rebuilds the text. The username and fcmToken fields carry state from onCreate
 * into that callback. Sending reads whatever text is on screen at click time, so an email sent
 * before the token arrives contains the empty-token version.
 */
package it.galterel.yap.renrazo

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import app.renrazo.ui.AppUtils
import app.renrazo.ui.HamburgerMenuActivity
import com.google.android.material.chip.ChipGroup
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Task

class InstalledAppInfoActivity : HamburgerMenuActivity() {


    private val TAG = InstalledAppInfoActivity::class.java.name

    /**
     * Read from the stored user info in onCreate and reused when onFcmTokenTask rebuilds the text.
     */
    private var username: String? = null
    /**
     * Stays null until the token task succeeds; only onFcmTokenTask assigns a real token.
     */
    private var fcmToken: String? = null

    /**
     * Handles the token request started in onCreate. When the task succeeded, its token
     * replaces the empty-token text shown since onCreate. Otherwise only a warning is logged and
     * that text stays.
     */
    private fun onFcmTokenTask(task: Task<String>) {
        if (task.isSuccessful) {
            fcmToken = task.result as String
            findViewById<TextView>(R.id.installedAppInfoTextView).text = AppUtils.getInstalledAppInfo(
                baseContext, username, fcmToken
            )
        } else {
            Log.w(TAG, "Fetching FCM registration token failed", task.exception)
        }
    }


    /**
     * The send happens only inside the lambda passed to the confirm dialog, not directly on click.
     */
    fun onShareClick(view: View) {
        AppUtils.showConfirmDialog(R.string.warning, R.string.installed_app_info_share_warning, this, null)
        {
            sendInstalledAppInfo()
        }
    }

    private fun sendInstalledAppInfo() {
        // Takes the text as currently displayed, so its content depends on whether the token
        // callback has already run.
        val message= findViewById<TextView>(R.id.installedAppInfoTextView).text
        AppUtils.sendEmail(baseContext, getString(R.string.appanddrive_support_email), message.toString())
    }




    /**
     * The layout is inflated without a parent, so the lint warning is suppressed. It then gets
     * explicit match-parent LayoutParams with weight 1 when it is added to bodyLayout.
     */
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout from xml
        val contentView = layoutInflater.inflate(R.layout.activity_installed_app_info, null)
        // Insert in the body the layout
        // Fill all screen height with this layout
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
        )
        // Add this layout to the body layout
        bodyLayout.addView(contentView, lp)
        toolbar.title = resources.getString(R.string.installed_app_info_toolbar_title)

        // Make scrollable text view
        val tv = findViewById<TextView>(R.id.installedAppInfoTextView)
        tv.movementMethod = ScrollingMovementMethod()

        // Hide color selection bar
        val colorChipsViewGroup = findViewById<ChipGroup>(R.id.chipThemeGroup)
        // INVISIBLE hides the chips but keeps their space in the layout, unlike GONE.
        colorChipsViewGroup.visibility = View.INVISIBLE

        val user = AppUtils.getUserInfo(baseContext)
        username = user.username
        fcmToken = null

        // An empty string is used instead of the token, so the text is readable at once. The token
        // callback replaces it if the request succeeds.
        findViewById<TextView>(R.id.installedAppInfoTextView).text =  AppUtils.getInstalledAppInfo(baseContext, username, "")

        val firebaseMessagingInstance = FirebaseMessaging.getInstance()
        val tokenTask = firebaseMessagingInstance.token
        // The listener fires after onCreate has returned, when the token request completes.
        tokenTask.addOnCompleteListener {
                task -> onFcmTokenTask(task)
        }

        val sendButton = findViewById<AppCompatTextView>(R.id.installedAppInfoSendButtonButton)

        val sendImg = AppCompatResources.getDrawable(baseContext, R.drawable.ic_send)
        sendButton.setCompoundDrawablesWithIntrinsicBounds(null,null,sendImg,null)

        sendButton.setOnClickListener { view -> onShareClick(view) }

    }

}
