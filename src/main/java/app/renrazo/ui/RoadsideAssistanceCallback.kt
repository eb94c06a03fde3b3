/*
 * Receives the result of an asynchronous roadside-assistance API call and moves the activity to
 * the matching screen state. A failure goes straight to the activity's shared error handler. A
 * success casts the result and hands it to handleLatestRequest on the UI thread. There the
 * progress dialog is closed and one outcome is chosen: a no-card snackbar, a new request, the
 * pending-request view or a status display. Upload and download progress are ignored.
 */
package app.renrazo.ui

import com.google.android.material.snackbar.Snackbar

import net.remote.client.ApiCallback

import io.swagger.client.ApiException
import io.swagger.client.model.VehicleRoadsideAssistanceInfoForExport

import it.galterel.yap.renrazo.InfodriveDataActivity
import it.galterel.yap.renrazo.R

class RoadsideAssistanceCallback(private val activity: InfodriveDataActivity) : ApiCallback<Any?> {
    override fun onFailure(
        exception: ApiException,
        statusCode: Int,
        responseHeaders: Map<String, List<String>>?
    ) {
        InfodriveDataActivity.handleApiError(activity, exception)
    }

    override fun onSuccess(
        result: Any?,
        statusCode: Int,
        responseHeaders: Map<String, List<String>>?
    ) {
        // A non-null result of any other type throws ClassCastException here, while null passes
        // through as null.
        val roadsideData = result as VehicleRoadsideAssistanceInfoForExport?
        println("VehicleRoadsideAssistanceInfoForExport: $roadsideData")
        // The snackbar and view changes in handleLatestRequest run on the UI thread through
        // runOnUiThread.
        activity.runOnUiThread {
            handleLatestRequest(
                roadsideData,
                activity
            )
        }
    }

    override fun onUploadProgress(
        bytesRead: Long,
        contentLength: Long,
        done: Boolean
    ) {
    }

    override fun onDownloadProgress(
        bytesWritten: Long,
        contentLength: Long,
        done: Boolean
    ) {
    }

    companion object {

        fun handleLatestRequest(
            result: VehicleRoadsideAssistanceInfoForExport?,
            activity: InfodriveDataActivity
        ) {
            // The dialog is dismissed on every path first. A null result then leaves the screen
            // unchanged.
            AppUtils.dismissProgressDialog()
            if (result != null) {
                if (result.card == null) {
                    Snackbar.make(
                        activity.getRootLayout(),
                        activity.getString(R.string.infodrive_no_card_for_vehicle),
                        Snackbar.LENGTH_LONG
                    ).show()
                } else if (!result.requestDone) {
                    activity.startNewRequest(result)
                } else {
                    val latestRequest = result.latestRequest
                    if (latestRequest != null) {
                        when {
                            // Statuses are compared in lowercase. A completed latest request
                            // starts a new one, the same as when no request was done. A null
                            // latestRequest does nothing.
                            latestRequest.status.lowercase() == "completato" -> activity.startNewRequest(
                                result
                            )
                            // The result is stored on the activity before the pending view is
                            // shown.
                            latestRequest.status.lowercase() == "richiesta inviata" -> {
                                activity.roadsideAssistanceInfo = result
                                activity.showPendingRequest(true)
                            }
                            else -> InfodriveDataActivity.showRequestStatus(
                                activity,
                                result,
                                rememberLastRequest = true
                            )
                        }
                    }
                }
            }
        }
    }
}
