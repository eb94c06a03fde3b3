/*
 * Adapts a ProgressRequestBody listener to an ApiCallback. Each upload report, bytes written so
 * far against the body's length, goes unchanged to onUploadProgress.
 */
package net.remote.client.api;

import net.remote.client.ApiCallback;

import remote.service.client.ProgressRequestBody;

/**
 * Passes the upload progress of the deadlines request to the callback.
 */
public class DeadlinesUploadListener implements ProgressRequestBody.ProgressRequestListener {

    public final AppApi api;
    public final ApiCallback callback;

    public DeadlinesUploadListener(AppApi api, ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        callback.onUploadProgress(bytesWritten, contentLength, done);
    }
}
