/*
 * Fetches an intervention list through getInterventi on a background thread and, after
 * saveAndDismiss, hands the wrapped result to the listener unchanged. Errors are mapped as
 * follows: a status code of 0 becomes a no-connection message with code 0, other API errors are
 * parsed from the response body, and any other exception gives code -1 with its message.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ListaInterventiForExport;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Fetches the intervention list for one context and an optional workshop id.
 */
public class InterventiFetchTask extends CachedApiTask<ListaInterventiForExport>
{

	public interface Callback
	{

		void onInterventiResult(ObjectResult model);
	}

	public Callback listener = null;

	public InterventiFetchTask(final Activity activity, final String loadingMessage, final Callback listener)
	{
		super(new RequestOptions(activity, loadingMessage));
		this.listener = listener;
	}

	@Override public ObjectResult<ListaInterventiForExport> doInBackground(Object... params)
	{
		// Order is Integer context, Long workshop id or null, then String token. These
		// casts run before the try.
		Integer contesto = (Integer) params[0];
		// Boxed literals such as 5 are Integer, so callers must pass 5L; an Integer in this slot
		// throws ClassCastException.
		Long workshopId = params[1] != null ? (Long) params[1] : null;
		String token = (String) params[2];

		ObjectResult res = null;

		try
		{
			ListaInterventiForExport lista = apiClient.getInterventi(token, contesto, workshopId);
			res = new ObjectResult(lista, 0, "");

		}
		catch (ApiException ex)
		{

			if (ex.code == 0)
			{
				res = new ObjectResult(null, 0, activity.getResources().getString(R.string.asynctask_noconnection));
			}
			else
			{
				res = ApiErrorParser.parseApiError(ex.responseBody);
			}

		}
		catch (Exception e)
		{
			res = new ObjectResult(null, -1, e.getMessage());
		}

		return res;
	}

	@Override public void onPostExecute(ObjectResult<ListaInterventiForExport> o)
	{
		ObjectResult res = o;

		super.saveAndDismiss(res);

		if (listener != null)
		{
			listener.onInterventiResult(res);
		}

	}


}
