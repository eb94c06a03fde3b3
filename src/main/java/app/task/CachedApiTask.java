/*
 * Base for the app's API tasks: it shows a non-cancelable progress dialog around a background
 * call, can serve a response from a local cache, and saves successful responses to that cache. The
 * constructor builds the dialog, takes the API client from the application component and adds a
 * device-info header; onPreExecute shows the dialog. Subclasses override doInBackground and call
 * saveAndDismiss from onPostExecute, which writes the cache and closes the dialog. Each subclass
 * here uses the two-argument RequestOptions constructor, which turns caching off.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.renrazo.ui.AppUtils;
import app.model.ItemRecord;
import app.application.AppComponent;

import lib.core.common.support.util.PrefsUtils;

import remote.service.client.ApiClient;
import app.automobilista.api.AutomobilistaApi;

import it.galterel.yap.renrazo.RenraZoApplication;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class CachedApiTask<T> extends AsyncTask<Object, Void, ObjectResult<T>> {
    public Activity activity;
    public AutomobilistaApi apiClient;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Set by loadFromCache and read by saveAndDismiss as the cache record's key, so a cached save
     * needs loadFromCache to have run first on the same task.
     */
    public String cacheKey;
    public RequestOptions<T> options;

    public CachedApiTask(RequestOptions<T> options) {
        activity = options.activity;
        dialogBuilder = new AlertDialog.Builder(activity, R.style.ProgressAlertDialogTheme);

        LayoutInflater inflater = (LayoutInflater) options.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        TextView messageText = view.findViewById(R.id.myDialogMessage);
        messageText.setText(options.message);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();

        this.options = options;

        this.apiClient = ((AppComponent) RenraZoApplication.component).serviceProvider.get();

        ApiClient client = this.apiClient.apiClient;
        String deviceInfo = PrefsUtils.getDeviceInfo(options.activity.getBaseContext());
        // The header goes into the client's default header map, so every later request through
        // this client carries it, not only this task's.
        client.defaultHeaderMap.put("x-app-device-info", deviceInfo);
    }

    @Override
    public void onPreExecute() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * Sets cacheKey from the class name plus a hash of the params' contents, even when caching
     * is off. A cached result is returned only when useCache is on, forceNetwork is off and the
     * record has not expired. Null means the caller should fetch from the network.
     */
    public ObjectResult<T> loadFromCache(Object... params) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName());
        if(params.length > 0) {
            // Example: a PromotionsTask run with (token, 2) gets the key "app.task.PromotionsTask"
            // followed by the deepHashCode of that array; equal param contents give the same key,
            // and no params give just the class name.
            sb.append(String.valueOf(Arrays.deepHashCode(params)));
        }
        cacheKey = sb.toString();

        if (this.options.useCache && !this.options.forceNetwork) {
            if (PrefsUtils.isEmpty(cacheKey)) {
                throw new IllegalArgumentException("uri");
            }
            boolean needsNetwork = false;
            ItemRecord foundItem = ApiCacheDatabase.getInstance(this.options.activity.getApplication())
                    .restApiCacheDao().findByUri(cacheKey);
            if (foundItem != null) {
                // the record's aging is expressed in seconds
                long expiryTime =
                        foundItem.endTime * 1000L;
                Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                long now = utcCal.getTimeInMillis();
                if (now > foundItem.startTime + expiryTime)
                    needsNetwork = true;
            } else
                needsNetwork = true;
            if (needsNetwork) {
               return null;
            } else {
                String responseDataJson = PrefsUtils.getCachedResponse(
                        this.options.activity.getApplication(), cacheKey);
                if (!PrefsUtils.isEmpty(responseDataJson)) {
                    Object obj = AppUtils.fromJson(responseDataJson, this.options.responseType);
                    if(obj != null)
                        return new ObjectResult(obj, 0, null);
                }
            }
        }
        return null;
    }

    @Override
    protected ObjectResult<T> doInBackground(Object... params) {
        // Subclasses must override this; running the base version throws.
        throw new AbstractMethodError();
    }

    public void saveAndDismiss(ObjectResult result) {
        final Object obj = result.getObject();

        if (obj != null && this.options.useCache) {
            // Save cache
            String responseJson = AppUtils.toJson(obj);
            if (!PrefsUtils.isEmpty(responseJson)) {
                try {
                    // read timestamp and aging from the response, if it has them
                    long ts = 0L;
                    long aging = 0L;

                    try {
                        // Reflection reads getTs and getAging only when the response class has
                        // them; if either is missing or its value can't be cast, that field stays
                        // 0.
                        Method m = obj.getClass().getMethod("getTs");
                        ts = (Long) m.invoke(obj);
                    } catch (Exception e) {
                        // do nothing
                    }
                    try {
                        Method m = obj.getClass().getMethod("getAging");
                        aging = (Integer) m.invoke(obj);
                    } catch (Exception e) {
                        // do nothing
                    }

                    ItemRecord rc = new ItemRecord(cacheKey, ts, aging, responseJson, false);

                    PrefsUtils.saveCacheRecord(this.options.activity.getApplication(), rc);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure while saving is rethrown after logging, so the dialog dismissal
                    // below does not run.
                    throw ex;
                }
            }
        }

        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ex) {
                dialog = null;
            }
        }
        // Options are released here, so this must be the task's last call that reads them.
        options = null;
    }
}
