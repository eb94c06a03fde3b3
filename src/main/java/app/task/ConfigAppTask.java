/*
 * Fetches the app configuration, using the cached copy when loadFromCache returns one. Every
 * failure is mapped to an ObjectResult in the same way as the other tasks here. The result,
 * success or failure, goes through saveAndDismiss and is then handed to ConfigAppCallback.deliver.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ConfigApp;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class ConfigAppTask extends CachedApiTask<ConfigApp> {

    public ConfigAppCallback callback = null;


    public ConfigAppTask(Activity activity, String message, ConfigAppCallback callback) {
        super(new RequestOptions(activity, message, true, ConfigApp.class));
        this.callback = callback;
    }

    /**
     * Same as the other constructor, except that the caller chooses the progress flag; the
     * three-argument form passes true in that position.
     */
    public ConfigAppTask(Activity activity, boolean showProgressBar, String message, ConfigAppCallback callback) {
        super(new RequestOptions(activity, message, showProgressBar, ConfigApp.class));
        this.callback = callback;
    }


    @Override
    public ObjectResult<ConfigApp> doInBackground(Object... objects) {

        ObjectResult res = loadFromCache(objects);
        if (res != null) {
            return res;
        }


        try {
            ConfigApp config = super.apiClient.getConfigApp();
            res = new ObjectResult(config, 0, "");
        } catch (ApiException aex1) {
            int code = aex1.getCode();
            if (code == 0) {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                // Any non-zero HTTP code becomes a result by parsing the error response body.
                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }


        } catch (Exception ex1) {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }

        return res;
    }


    @Override
    public void onPostExecute(ObjectResult<ConfigApp> object) {
        final ObjectResult res = object;
        super.saveAndDismiss(res);
        // deliver is called for error results too, so it must check getObject() before using the
        // configuration.
        if (callback != null) callback.deliver(res);
    }


    public interface ConfigAppCallback {
        public void deliver(ObjectResult result);
    }
}
