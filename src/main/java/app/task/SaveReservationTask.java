/*
 * Saves a reservation for a chosen slot and vehicle. The server answers with both the saved
 * reservation and the updated user record. The reservation becomes the task's result, and the user
 * record is stored with AppUtils.saveUser. On success, the RiepilogoPrenotazione2Activity passed
 * as callback gets onAppointmentSaved; on failure, its handleErrorResponse gets the reason,
 * message and error code.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.SaveReservationReturnValue;
import io.swagger.client.model.SmartFreeSlotApp;

import app.renrazo.ui.AppUtils;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.RiepilogoPrenotazione2Activity;
import it.galterel.yap.renrazo.object.ObjectResult;

public class SaveReservationTask extends CachedApiTask<PrenotazioneForExport> {

    public SaveReservationCallback callback = null;

    public SaveReservationTask(Activity activity, String message, SaveReservationCallback callback) {
        // Uses the two-argument RequestOptions, and doInBackground never calls loadFromCache, so
        // each run goes to the network.
        super(new RequestOptions(activity, message));

        this.callback = callback;
    }

    @Override
    public ObjectResult<PrenotazioneForExport> doInBackground(Object... objects) {

        ObjectResult res;
        // objects holds the vehicle key, the token and the slot, in that order. The API takes
        // the token before the vehicle key.
        String vehicleKey = (String) objects[0];
        String token = (String) objects[1];
        SmartFreeSlotApp slot = (SmartFreeSlotApp) objects[2];

        try {
            SaveReservationReturnValue returnValue = super.apiClient.saveReservation(token, vehicleKey, slot);

            // Only the reservation goes into the result; the user record is handled separately
            // through saveUser.
            PrenotazioneForExport appt = returnValue.getPrenotazioneForExport();
            res = new ObjectResult(appt, 0, "");

            AnagraficaAppUtenteApiModel userRet = returnValue.getAnagraficaAppUtenteApiModel();
            // This runs after res is set. If saveUser throws, the generic catch replaces the
            // success result with a code -1 result carrying the exception message.
            AppUtils.saveUser(activity, userRet);

        } catch (ApiException aex1) {
            int code = aex1.getCode();
            if (code == 0) {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }

        } catch (Exception ex1) {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }

        return res;

    }


    @Override
    public void onPostExecute(ObjectResult<PrenotazioneForExport> object) {
        ObjectResult res = object;
        super.saveAndDismiss(res);

        if (callback != null) {
            if (res != null && res.getObject() != null) {
                ((RiepilogoPrenotazione2Activity) callback).onAppointmentSaved((PrenotazioneForExport) res.getObject());
            } else {
                // The result's reason is passed as the first argument here, where the other tasks
                // pass null. With no result, null, the no-connection text and -1 are used.
                if (res != null) {
                    ((RiepilogoPrenotazione2Activity) callback).handleErrorResponse(res.getReason(), res.getMessage(), res.getErrorcode());
                } else {
                    ((RiepilogoPrenotazione2Activity) callback).handleErrorResponse(null, ((RiepilogoPrenotazione2Activity) callback).getString(R.string.asynctask_noconnection), -1);
                }
            }
        }

    }


    /**
     * Declares no methods; the task relies on the callback being a RiepilogoPrenotazione2Activity.
     */
    public interface SaveReservationCallback {

    }

}
