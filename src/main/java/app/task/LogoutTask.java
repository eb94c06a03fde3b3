/*
 * Logs out on the server and clears the local API cache on a background thread, then passes the
 * result to the listener after saveAndDismiss. Success is reported as an ObjectResult holding the
 * string 1 with code 0; a null object means failure.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;
import it.galterel.yap.renrazo.object.ObjectResult;

public class LogoutTask extends CachedApiTask<String>
{
	public interface Callback
	{
        /**
         * Receives both outcomes; the no-connection case arrives with code 0 and a null object.
         */
        void onLogoutResult(final ObjectResult res);
	}

	public Callback listener = null;

	public LogoutTask(final Activity activity, final String loadingMessage, final Callback listener)
	{
		super(new RequestOptions(activity, loadingMessage));


		this.listener = listener;
	}

	@Override
	public ObjectResult<String> doInBackground(Object... params)
	{

		//parsing degli input
		String token = (String) params[0];

		ObjectResult res = null;

		// The session ends whatever the answer, so the next user's screens load their own data.
		ApiCacheDatabase.getInstance(activity).clearAllTables();

		//chiamata rest
		try
		{
			// The cache is already cleared before this call, so a failed logout still leaves no
			// cached data behind.
			apiClient.logout(token);
			res = new ObjectResult("1", 0, "");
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

	@Override public void onPostExecute(ObjectResult<String> o) {
        ObjectResult res = o;
        super.saveAndDismiss(res);

        if (listener != null) {
            listener.onLogoutResult(res);
        }
    }
}
