/*
 * Runs the vehicle update on a background thread, saves the user model the server returns, and
 * wraps it or the error in an ObjectResult. onPostExecute passes the result to saveAndDismiss and
 * then, if a listener is set, treats it as a GestioneVeicoliActivity: success triggers
 * loadVehicles, and failure shows the message in a long Snackbar on its body layout.
 */
package app.task;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Calls updateVehicle for one vehicle key, then asks GestioneVeicoliActivity to reload its vehicles
 * on success.
 */
public class VehicleTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

	public interface Callback {

	}

	public VehicleTask.Callback listener = null;

	public VehicleTask(final Activity activity, final String loadingMessage, final VehicleTask.Callback listener)
	{
		super(new RequestOptions(activity, loadingMessage));


		this.listener = listener;
	}

	@Override public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... params) {

		//parsing degli input
		String token = (String) params[0];

		String vehicleKey = (String) params[1];

		ObjectResult res = null;

		//chiamata rest
		try {
			AnagraficaAppUtenteApiModel user = apiClient.updateVehicle(token, vehicleKey);

			// The result is built before saveUser, but if saveUser fails, the generic catch
			// replaces it with code -1.
			res = new ObjectResult(user, 0, "");

			AppUtils.saveUser(activity, user);

		} catch (ApiException ex) {

			if (ex.code == 0) {
				res = new ObjectResult(null, 0, activity.getResources().getString(R.string.asynctask_noconnection));
			} else {
				res = ApiErrorParser.parseApiError(ex.responseBody);
			}

		} catch (Exception e) {
			res = new ObjectResult(null, -1, e.getMessage());
		}

		return res;
	}

	@Override public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> o) {
		ObjectResult res = o;
		super.saveAndDismiss(res);

		if (listener != null)
		{

			if (res != null && res.getObject() != null)
			{
				((GestioneVeicoliActivity)listener).loadVehicles();
			}
			else
			{
				if (res != null)
				{
					// Only the message is shown; this screen does not use the error code in the
					// result.
					Snackbar.make(((GestioneVeicoliActivity)listener).getBodyLayout(), res.getMessage(), Snackbar.LENGTH_LONG).show();
				}
				else
				{
					Snackbar.make(((GestioneVeicoliActivity)listener).getBodyLayout(), ((GestioneVeicoliActivity)listener).getString(R.string.asynctask_noconnection), Snackbar.LENGTH_LONG).show();
				}
			}
		}
	}
}
