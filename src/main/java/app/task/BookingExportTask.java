/*
 * Calls exportBooking on a background thread and wraps the returned export record, or the failure,
 * in an ObjectResult. onPostExecute passes that result to the listener after the base class's
 * saveAndDismiss.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.PrenotazioneForExport;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Fetches one booking for export. params are the token, the vehicle key and the context, all
 * Strings. No cache lookup is made here.
 */
public class BookingExportTask extends CachedApiTask<PrenotazioneForExport> {

    public BookingExportListener listener;

    public BookingExportTask(Activity activity, String loadingMessage, BookingExportListener listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = listener;
    }

    @Override
    public ObjectResult<PrenotazioneForExport> doInBackground(Object[] params) {
        String token = (String) params[0];
        String vehicleKey = (String) params[1];
        // The context arrives as a String and is parsed here, before the try, so a non-numeric
        // value is thrown out of doInBackground instead of becoming a -1 result.
        Integer contesto = Integer.parseInt((String) params[2]);
        ObjectResult<PrenotazioneForExport> result;

        try {
            PrenotazioneForExport apiResult = apiClient.exportBooking(token, vehicleKey, contesto);
            result = new ObjectResult<>(apiResult, 0, "");
        } catch (ApiException ex) {
            // Code 0 gets the localized no-connection message; any other status has its response
            // body decoded by ApiErrorParser.
            if (ex.getCode() == 0) {
                result = new ObjectResult<>(null, ex.getCode(),
                        activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                result = ApiErrorParser.parseApiError(ex.getResponseBody());
            }
        } catch (Exception ex) {
            result = new ObjectResult<>(null, -1, ex.getMessage());
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<PrenotazioneForExport> result) {
        // saveAndDismiss runs first, so the listener is called only after the base class has
        // handled the result.
        super.saveAndDismiss(result);

        if (listener != null) {
            listener.onBookingLoaded(result);
        }
    }

    public interface BookingExportListener {
        void onBookingLoaded(ObjectResult<PrenotazioneForExport> result);
    }
}
