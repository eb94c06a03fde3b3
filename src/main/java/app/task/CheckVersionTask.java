/*
 * Fetches a version-check document over HTTP on a background thread and, back on the UI thread,
 * routes the splash screen according to the parsed answer. doInBackground passes the first URL to
 * fetchBody, and the body string it returns is handed to CheckVersionResponse in onPostExecute. An
 * invalid version opens the new-version screen in a fresh task. Otherwise a stored FCM token
 * decides between starting ComuniExportTask and opening the main screen. The listener must be a
 * SplashActivity, because onPostExecute casts it to one.
 */
package app.task;

import android.content.Intent;
import android.os.AsyncTask;

import app.renrazo.ui.AppUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import it.galterel.yap.renrazo.MainActivity;
import it.galterel.yap.renrazo.NewVersionActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SplashActivity;
import it.galterel.yap.renrazo.object.CheckVersionResponse;

public class CheckVersionTask extends AsyncTask<String, Void, String> {

    public VersionCheckListener listener = null;

    public CheckVersionTask(VersionCheckListener responseListener) {
        this.listener = responseListener;
    }

    /**
     * Returns the body of a successful response that has one. Any other completed response gives
     * the placeholder text "Did not work!", and an exception while building or running the call
     * gives an empty string.
     */
    public String fetchBody(String url) {
        String result = "";

        try {
            OkHttpClient httpClient = new OkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();

            Call call = httpClient.newCall(request);
            // This is a blocking call, so it has to run off the main thread; doInBackground is
            // what runs it.
            Response response = call.execute();
            result = "Did not work!";
            if (response.isSuccessful() && response.body() != null) {
                result = response.body().string();
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    @Override
    public String doInBackground(String... urls) {
        String result = "";

        try {
            // Only the first URL is used. An empty varargs array throws here and the exception is
            // turned into an empty result.
            result = fetchBody(urls[0]);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    @Override
    public void onPostExecute(String response) {
        // A listener that is not a SplashActivity throws ClassCastException here, before any
        // navigation happens.
        SplashActivity caller = (SplashActivity)listener;

        CheckVersionResponse cvr = new CheckVersionResponse(response);
        if (!cvr.isValidVersion()) {
            Intent intent = new Intent(caller, NewVersionActivity.class);
            // CLEAR_TASK together with NEW_TASK makes the new-version screen the only activity in
            // a new task, so back cannot return to the splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            caller.startActivity(intent);
        } else {
            String odFcmToken = AppUtils.getFcmToken(caller);
            // equals is called on the returned token itself, so getFcmToken has to return a
            // non-null string here.
            if (!odFcmToken.equals("")) {
                String loading = caller.getResources().getString(R.string.common_validation_verify);

                ComuniExportTask task = new ComuniExportTask(caller, loading, caller, false);
                try {
                    // Exceptions from execute, such as starting an already running task, are
                    // swallowed.
                    task.execute();
                } catch (Exception e) {
                }
            } else {
                caller.startActivity(new Intent(caller, MainActivity.class));
                // finish removes the splash, so pressing back on the main screen does not return
                // to it.
                caller.finish();
            }
        }
    }

    /**
     * Declares no methods and only marks the caller; each task casts its listener to a concrete
     * activity.
     */
    public interface VersionCheckListener {

    }
}
