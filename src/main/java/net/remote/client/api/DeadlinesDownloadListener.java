/*
 * Adapts a ProgressResponseBody listener to an ApiCallback, passing each download report unchanged
 * to onDownloadProgress.
 */
package net.remote.client.api;

import net.remote.client.ApiCallback;

import remote.service.client.ProgressResponseBody;

/**
 * Passes the download progress of the deadlines answer to the callback.
 */
public class DeadlinesDownloadListener implements ProgressResponseBody.ProgressListener {

    public final AppApi api;
    public final ApiCallback callback;

    public DeadlinesDownloadListener(AppApi api, ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        callback.onDownloadProgress(bytesRead, contentLength, done);
    }
}
