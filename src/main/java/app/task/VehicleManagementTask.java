/*
 * Adds a vehicle to the user's account in the background and saves the updated profile returned by
 * addVehicle. On completion, GestioneVeicoliActivity either calls loadVehicles or shows the error
 * in a Snackbar.
 */
package app.task;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

/**
 * @see GestioneVeicoliActivity
 */
public class VehicleManagementTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

    public VehicleListener listener;

    public VehicleManagementTask(Activity activity, String loadingMessage, VehicleListener listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = listener;
    }

    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object[] params) {
        // Fewer than three params throw IllegalArgumentException from doInBackground; no
        // ObjectResult is returned in that case.
        if (params == null || params.length < 3) {
            throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:"
                    + "\n1. token"
                    + "\n2. targa"
                    + "\n3. categoria veicolo");
        }
        String token = (String) params[0];
        String targa = (String) params[1];
        // The category must be a non-null Integer. Unboxing and the casts happen outside the try,
        // so bad values throw instead of giving code -1.
        int categoria = (Integer) params[2];
        ObjectResult<AnagraficaAppUtenteApiModel> result;

        try {
            AnagraficaAppUtenteApiModel apiResult = apiClient.addVehicle(token, targa, categoria);
            result = new ObjectResult<>(apiResult, 0, "");
            // The profile is saved only after a successful call; if saving throws, the result
            // becomes code -1.
            AppUtils.saveUser(activity, apiResult);
        } catch (ApiException ex) {
            if (ex.getCode() == 0) {
                result = new ObjectResult<>(null, ex.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                result = ApiErrorParser.parseApiError(ex.getResponseBody());
            }
        } catch (Exception ex) {
            result = new ObjectResult<>(null, -1, ex.getMessage());
        }

        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> result) {
        super.saveAndDismiss(result);

        if (listener != null) {
            // The listener must be the GestioneVeicoliActivity itself.
            GestioneVeicoliActivity firma = (GestioneVeicoliActivity) listener;
            if (result != null && result.getObject() != null) {
                // Success does not use the returned profile here; the activity's loadVehicles is
                // called instead.
                firma.loadVehicles();
            } else if (result != null) {
                // Error results show only the message, not the code, in a long Snackbar on the
                // activity's body layout.
                String error = result.getMessage();
                Snackbar.make(firma.getBodyLayout(), error, Snackbar.LENGTH_LONG)
                        .show();
            } else {
                Snackbar.make(firma.getBodyLayout(), firma.getString(R.string.asynctask_noconnection), Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    public interface VehicleListener {
    }
}
