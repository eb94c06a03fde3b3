/*
 * Rebuilds the shared cache's map of deadline types from a successful config response, then starts
 * an asynchronous deadline request whose result goes to a DeadlineNotifier built on the same cache
 * and context. The types are stored before that request is made because the notifier looks up each
 * deadline's type description in the map. The failure and progress callbacks do nothing, and an
 * ApiException thrown while building the request ends the method quietly.
 */
package app.deadlines;

import android.content.Context;

import com.squareup.okhttp.Call;

import net.remote.client.ApiCallback;
import net.remote.client.api.AppApi;
import net.remote.client.api.DeadlinesDownloadListener;
import net.remote.client.api.DeadlinesTypeToken;
import net.remote.client.api.DeadlinesUploadListener;

import io.swagger.client.ApiException;
import io.swagger.client.model.ConfigApp;
import io.swagger.client.model.TipoScadenzaAppForExport;

import java.lang.reflect.Type;
import java.util.Map;

public class ConfigAppCallback implements ApiCallback
{
	public final DeadlineCache cache;
	public final Context context;
	public final AppApi client;
	public final String token;

	public ConfigAppCallback(DeadlineCache cache, Context context, AppApi client, String token)
	{
		this.cache = cache;
		this.context = context;
		this.client = client;
		this.token = token;
	}

	/* Caches the deadline types, then requests the deadlines that may need a local notification */
	@Override
	public void onSuccess(Object result, int statusCode, Map map)
	{
		ConfigApp configApp = (ConfigApp) result;
		// The map is cleared before the null checks, so a null config or a null type list leaves
		// it empty and no deadline request is made.
		this.cache.deadlineTypes.clear();
		if (configApp != null && configApp.getListaTipiScadenze() != null)
		{
			// Entries are keyed by type id; if two types share an id, the later one replaces the
			// earlier.
			for (TipoScadenzaAppForExport tipo : configApp.getListaTipiScadenze())
				this.cache.deadlineTypes.put(tipo.getId(), tipo);
			try
			{
				DeadlineNotifier notifier = new DeadlineNotifier(this.cache, this.context);
				// One notifier is handed to both progress listeners and to executeAsync, so all
				// response events for this request reach the same object.
				Call call = this.client.getDeadlinesCall(this.token, new DeadlinesDownloadListener(this.client, notifier), new DeadlinesUploadListener(this.client, notifier));
				Type returnType = new DeadlinesTypeToken(this.client).type;
				this.client.apiClient.executeAsync(call, returnType, notifier);
			}
			catch (ApiException ae) {}
		}
	}
	@Override
	public void onFailure(ApiException ae, int statusCode, Map map)
	{

	}
	@Override
	public void onUploadProgress(long bytesRead, long contentLength, boolean done)
	{

	}
	@Override
	public void onDownloadProgress(long bytesRead, long contentLength, boolean done)
	{

	}
}
