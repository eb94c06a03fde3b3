/*
 * Runs a reservation update through apiClient in the background and passes the outcome to the
 * summary activity. doInBackground takes three positional arguments (vehicle key, token, slot to
 * update) and calls updateReservation. It wraps the updated PrenotazioneForExport in an
 * ObjectResult and stores the returned user with AppUtils.saveUser. Failures become ObjectResults
 * with a null object. onPostExecute hands the result to the parent's saveAndDismiss first, then
 * routes success or error to the listener.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.SmartFreeSlotApp;
import io.swagger.client.model.UpdateReservationReturnValueObject;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.RiepilogoPrenotazione2Activity;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class UpdateReservationTask extends CachedApiTask<PrenotazioneForExport> {

    /**
     * onPostExecute casts this to RiepilogoPrenotazione2Activity, so any other listener type
     * throws ClassCastException there.
     */
    public Listener listener = null;

    public interface Listener {

    }

    public UpdateReservationTask(Activity activity, String message, Listener listener) {
        super(new RequestOptions(activity, message));
        this.listener = listener;
    }

    @Override
    public ObjectResult<PrenotazioneForExport> doInBackground(Object... args) {
        ObjectResult result = null;
        // Null or fewer than three arguments stop here before any network call, and any extra
        // arguments are ignored.
        if (args == null || args.length < 3) throw new IllegalArgumentException("A questa chiamata occorre passare 3 parametri:\n1. veicoloKey" + "2. token" + "3. slot da aggiornare");

        String veicoloKey = (String) args[0];
        String token = (String) args[1];
        SmartFreeSlotApp slotToUpdate = (SmartFreeSlotApp) args[2];

        try {
            UpdateReservationReturnValueObject object = apiClient.updateReservation(token, veicoloKey, slotToUpdate);

            PrenotazioneForExport updatedBooking = object.getPrenotazioneForExportUpdated();
            // Code 0 with an empty message marks success. If the response has no updated booking,
            // the object is null and onPostExecute takes its error branch with code 0.
            result = new ObjectResult(updatedBooking, 0, "");

            // Save User
            AnagraficaAppUtenteApiModel user = object.getAnagraficaAppUtenteApiModel();
            // The user is saved after the result is built, so an exception here is caught below
            // and replaces the success with code -1.
            AppUtils.saveUser(activity, user);

        } catch (ApiException e) {
            // Code 0 carries no HTTP status and is reported as no connection. Any other code has
            // its response body parsed by ApiErrorParser.
            if (e.getCode() == 0)
                result = new ObjectResult(null, e.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            else
                result = ApiErrorParser.parseApiError(e.getResponseBody());
        } catch (Exception e) {
            // Every other failure becomes code -1 with the exception's message.
            result = new ObjectResult(null, -1, e.getMessage());
        }

        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<PrenotazioneForExport> result) {
        // Runs first, whether or not a listener is set.
        super.saveAndDismiss(result);

        if (listener != null) {
            ObjectResult objectResult = result;
            RiepilogoPrenotazione2Activity appointmentSummaryActivity = (RiepilogoPrenotazione2Activity) listener;
            // Success needs both a non-null result and a non-null object.
            if (result != null && result.getObject() != null) {
                PrenotazioneForExport appointmentExport = result.getObject();

                appointmentSummaryActivity.onAppointmentSaved(appointmentExport);
            } else {
                // A null result is reported as no connection with code -1.
                if (result != null) appointmentSummaryActivity.handleErrorResponse(objectResult.getReason(), objectResult.getMessage(), objectResult.getErrorcode());
                else
                    appointmentSummaryActivity.handleErrorResponse(null, appointmentSummaryActivity.getString((R.string.asynctask_noconnection)), -1);
            }
        }

    }



}
