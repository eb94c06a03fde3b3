/*
 * Builds the roadside assistance screen inside the menu activity's body and shows one of three
 * states: a new request can be sent, a request is pending, or a request's status is reported.
 * onCreate checks the feature gate and the selected vehicle, then asks for the assistance info. An
 * ApiException thrown while a call is being started goes to handleApiError. The shared state is
 * roadsideAssistanceInfo: startNewRequest and showRequestStatus may store it, and
 * showPendingRequest redraws the card from it.
 */
package it.galterel.yap.renrazo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import lib.core.common.support.util.PrefsUtils

import app.application.AppComponent
import app.automobilista.api.AutomobilistaApi
import app.date.DateUtils
import app.renrazo.ui.AppUtils
import app.renrazo.ui.HamburgerMenuActivity
import app.renrazo.ui.RoadsideAssistanceCallback
import app.task.ApiErrorParser

import io.swagger.client.ApiException
import io.swagger.client.model.VehicleRoadsideAssistanceInfoForExport
import io.swagger.client.model.VeicoloForExport

/**
 * Roadside assistance (SOS) for one vehicle, started with bundle_extra_selected_vechicle: the
 * vehicle's assistance card, the state of its latest request and the sending of a new one. The
 * API answers arrive in RoadsideAssistanceCallback, which calls back the members below.
 */
class InfodriveDataActivity : HamburgerMenuActivity() {
    companion object {
        /**
         * A failed call (from the client's thread): the progress ends and the error goes to
         * handleErrorResponse on the UI thread; code 0 means no connection.
         */
        @JvmStatic
        fun handleApiError(activity: InfodriveDataActivity, exception: ApiException) {
            activity.runOnUiThread {
                // Closed first, so the progress dialog opened by onCreate or sendNewRequest does
                // not stay on screen after a failure.
                AppUtils.dismissProgressDialog()
                if (exception.code == 0) {
                    // With no server answer there is no reason, and -1 is passed as the error code
                    // alongside the no-connection text.
                    activity.handleErrorResponse(null, activity.getString(R.string.asynctask_noconnection), -1)
                } else {
                    // The server's response body is parsed, and its reason, message and error code
                    // are passed on unchanged.
                    val error = ApiErrorParser.parseApiError(exception.responseBody)
                    activity.handleErrorResponse(error.reason, error.message, error.errorcode)
                }
            }
        }

        /**
         * A request that is neither sent nor completed: the card and the request's status are
         * shown, with no new request. rememberLastRequest keeps the info as the screen's own.
         */
        @JvmStatic
        fun showRequestStatus(activity: InfodriveDataActivity, info: VehicleRoadsideAssistanceInfoForExport?, rememberLastRequest: Boolean) {
            // With rememberLastRequest false the field keeps its earlier value, so a later
            // showPendingRequest still draws the older card.
            if (rememberLastRequest) {
                activity.roadsideAssistanceInfo = info
            }
            activity.showCard(info)
            val statusTextView = activity.findViewById<TextView>(R.id.infodriveRequestStatusTextView)
            // A missing request or status fills the placeholder with empty text instead of null.
            statusTextView.text = activity.getString(R.string.infodrive_request_status, info?.latestRequest?.status ?: "")
            statusTextView.visibility = View.VISIBLE
            // Hides the pending note and the button, so the status text is the only request state
            // on screen until startNewRequest or showPendingRequest changes it.
            activity.findViewById<View>(R.id.infodrivePendingRequestTextView).visibility = View.GONE
            activity.findViewById<View>(R.id.infodriveNewRequestButton).visibility = View.GONE
        }
    }

    /**
     * The info the screen last kept, null until startNewRequest or showRequestStatus stores one.
     * showPendingRequest reads it to draw the card.
     */
    var roadsideAssistanceInfo: VehicleRoadsideAssistanceInfoForExport? = null
    var vehicle: VeicoloForExport? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's layout is inflated into the menu activity's bodyLayout and fills it with
        // weight 1.
        findViewById<LinearLayout>(R.id.bodyLayout).addView(
                layoutInflater.inflate(R.layout.activity_infodrive_data, null),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        toolbar.title = getString(R.string.assistance_toolbar_title)

        // Same gate as the home SOS tile.
        if (!PrefsUtils.isFeatureEnabled(AppUtils.getUserInfo(this))) {
            // For a user without roadside services, the dialog's confirm callback closes the
            // activity. The return skips the vehicle read and the API call.
            AppUtils.showMessageDialog(getString(R.string.info), getString(R.string.feature_available_soon_info_text),
                    this, AppUtils.ConfirmCallback { finish() }, false)
            return
        }

        // A missing extra gives null, and the next line then returns, leaving only the generic
        // title. An extra of another type throws ClassCastException.
        vehicle = intent.getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle)) as VeicoloForExport?
        val selected = vehicle ?: return
        toolbar.title = getString(R.string.assistance_toolbar_title) + " - " + selected.targa

        findViewById<View>(R.id.infodriveNewRequestButton).setOnClickListener { sendNewRequest() }

        // The card and the latest request of the vehicle
        AppUtils.showProgressDialog(this)
        try {
            // The catch covers only an ApiException thrown while this call is being started.
            api().getRoadsideAssistanceInfoAsync(AppUtils.getFcmToken(this), selected.veicoloKey, RoadsideAssistanceCallback(this))
        } catch (e: ApiException) {
            handleApiError(this, e)
        }
    }

    fun getRootLayout(): View = bodyLayout

    /**
     * No request yet, or the last one completed: the card is shown with the button that sends a
     * new request.
     */
    fun startNewRequest(info: VehicleRoadsideAssistanceInfoForExport) {
        // Stored before drawing, because showPendingRequest reads the card from this field, not
        // from the argument.
        roadsideAssistanceInfo = info
        findViewById<View>(R.id.infodriveRequestStatusTextView).visibility = View.GONE
        showPendingRequest(false)
    }

    /**
     * pending: the request was sent and waits for an answer, so no new one can be sent.
     */
    fun showPendingRequest(pending: Boolean) {
        // Draws from the stored field, so it shows the last remembered info even when called with
        // no new answer.
        showCard(roadsideAssistanceInfo)
        findViewById<View>(R.id.infodrivePendingRequestTextView).visibility = if (pending) View.VISIBLE else View.GONE
        findViewById<View>(R.id.infodriveNewRequestButton).visibility = if (pending) View.GONE else View.VISIBLE
    }

    fun showCard(info: VehicleRoadsideAssistanceInfoForExport?) {
        // With no info or no card, the text view keeps whatever it showed before.
        val card = info?.card ?: return
        // A missing type or id becomes empty text, and the expiry date goes to
        // DateUtils.formatDate as it is.
        findViewById<TextView>(R.id.infodriveCardTextView).text = getString(R.string.infodrive_card_summary,
                card.type ?: "", card.cardId?.toString() ?: "", DateUtils.formatDate(card.expiryDate))
    }

    /**
     * The answer (the info with the request just sent) goes to RoadsideAssistanceCallback; the
     * request goes on in AssistanceActivity (contact phone, position, vehicle, map and call).
     */
    fun sendNewRequest() {
        // Without a selected vehicle a tap does nothing: no dialog and no call.
        val selected = vehicle ?: return
        AppUtils.showProgressDialog(this)
        try {
            api().sendRoadsideAssistanceRequestAsync(AppUtils.getFcmToken(this), selected.veicoloKey, RoadsideAssistanceCallback(this))
            // AssistanceActivity opens as soon as the call has been started, without waiting for
            // its answer. If starting the call throws, it is not opened.
            startActivity(Intent(this, AssistanceActivity::class.java))
        } catch (e: ApiException) {
            handleApiError(this, e)
        }
    }

    /**
     * Looks up the API service from the application's component on each call. The cast throws if
     * that component is not an AppComponent.
     */
    private fun api(): AutomobilistaApi = (RenraZoApplication.component as AppComponent).serviceProvider.get()
}
