/*
 * Wraps an ApiClient to build the deadlines call and to fetch the app configuration. Both go
 * through ApiClient.buildCall. The configuration call is queued with executeAsync, so its
 * ConfigApp answer reaches the callback on OkHttp's threads rather than the caller's.
 */
package net.remote.client.api;

import com.squareup.okhttp.Call;

import io.swagger.client.ApiException;
import io.swagger.client.model.ConfigApp;

import net.remote.client.ApiCallback;

import remote.service.client.ApiClient;
import remote.service.client.ProgressRequestBody;
import remote.service.client.ProgressResponseBody;

/**
 * Calls of the app's REST API run in the background (the daily deadline notifications): each call
 * is built here and run with apiClient.executeAsync.
 */
public class AppApi {

    public ApiClient apiClient;

    public AppApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Only builds a GET on basePath/deadlines with the bearer token and the given listeners.
     * Running the returned Call is left to the caller.
     */
    public Call getDeadlinesCall(String token, ProgressResponseBody.ProgressListener progressListener,
                                 ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        return apiClient.buildCall("deadlines", "GET", null, null, token, progressListener, progressRequestListener);
    }

    /** Asks for the configuration; the ConfigApp goes to callback.onSuccess. */
    public void getConfigAppAsync(ApiCallback callback) throws ApiException {
        // No token and no listeners: the configuration is fetched without an Authorization header
        // and without progress reports.
        Call call = apiClient.buildCall("config", "GET", null, null, null, null, null);
        apiClient.executeAsync(call, ConfigApp.class, callback);
    }
}
