/*
 * ApiClient.executeAsync ends each call with one of onFailure or onSuccess. The progress methods
 * report bytes so far against contentLength, and done marks the last report.
 */
package net.remote.client;

import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome and the progress of an asynchronous API call.
 */
public interface ApiCallback<T> {

    /**
     * A statusCode of 0 with null headers means no HTTP answer arrived. Otherwise these are the
     * server's status and headers.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
