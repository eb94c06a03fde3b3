/*
 * Runs as a WorkManager Worker. doWork checks two gates, builds an AppApi on the application's
 * shared ApiClient and starts the configuration call. It returns as soon as that call is started,
 * and everything after it happens in the callback chain once doWork has returned.
 */
package it.galterel.yap.renrazo.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.application.AppComponent;
import app.deadlines.ConfigAppCallback;
import app.deadlines.DeadlineCache;
import app.renrazo.ui.AppUtils;
import lib.core.common.support.util.PrefsUtils;
import net.remote.client.api.AppApi;
import remote.service.client.ApiClient;
import remoteconfig.RemoteConfigReader;

import io.swagger.client.ApiException;

import it.galterel.yap.renrazo.RenraZoApplication;

/**
 * Daily work enqueued by Home2Activity: local deadline notifications, when Remote Config enables
 * them and a session token is stored.
 */
public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Asks for the app configuration; ConfigAppCallback then loads the deadlines and
     * DeadlineNotifier posts one notification per deadline inside the notification window.
     */
    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // A disabled feature returns success, not failure, so the run counts as finished with
        // nothing done.
        if (!RemoteConfigReader.isLocalNotificationEnabled(context))
            return Result.success();

        String token = AppUtils.getFcmToken(context);
        // An empty or missing token also ends the run as a success, with no call made.
        if (PrefsUtils.isEmpty(token))
            return Result.success();

        // Reuses the ApiClient held by the application's service, so the new AppApi shares its
        // setup.
        ApiClient apiClient = ((AppComponent) RenraZoApplication.component).serviceProvider.get().apiClient;
        AppApi appApi = new AppApi(apiClient);
        try {
            // Only the start of the asynchronous call is inside doWork. A success returned below
            // does not mean any notification was posted.
            appApi.getConfigAppAsync(new ConfigAppCallback(new DeadlineCache(context), context, appApi, token));
        } catch (ApiException e) {
            // Failure comes only when starting the call throws ApiException.
            return Result.failure();
        }
        return Result.success();
    }
}
