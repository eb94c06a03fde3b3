/*
 * Loads one company record for a context. It first tries the CachedApiTask cache lookup and calls
 * getCompany only when that lookup returns null. The constructor passes true and
 * CompaniesGaApp.class to RequestOptions, extra arguments that the other tasks here leave out.
 * onPostExecute passes the result to saveAndDismiss, then to the listener, if any, unchanged.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.CompaniesGaApp;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class CompanyFetchTask extends CachedApiTask<CompaniesGaApp>
{

	public interface Callback
	{

		void onCompanyResult(ObjectResult company);
	}

	public Callback listener = null;

	public CompanyFetchTask(final Activity activity, final String loadingMessage, final Callback listener)
	{
		super(new RequestOptions(activity, loadingMessage, true, CompaniesGaApp.class));
		this.listener = listener;
	}

	@Override public ObjectResult<CompaniesGaApp> doInBackground(Object... params)
	{
		ObjectResult res = super.loadFromCache(params);

		//se ho trovato i dati in cache restituisco quelli
		//altrimenti eseguo la chiamata
		if (res == null)
		{
			// params[0] is the context as text, e.g. "2" becomes 2. A non-numeric string
			// throws NumberFormatException outside the try.
			Integer contesto = Integer.parseInt((String) params[0]);
			String token = (String) params[1];

			try
			{
				CompaniesGaApp company = apiClient.getCompany(token, contesto);

				res = new ObjectResult(company, 0, "");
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
		}

		return res;
	}

	@Override public void onPostExecute(ObjectResult<CompaniesGaApp> object)
	{
		ObjectResult res = object;

		super.saveAndDismiss(res);

		// The listener also receives failures, as an ObjectResult with a null object, so it has to
		// check getObject before use.
		if (listener != null) listener.onCompanyResult(res);

	}
}
