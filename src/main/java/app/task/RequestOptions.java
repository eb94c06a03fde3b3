/*
 * Per-request settings for CachedApiTask: the activity, the progress message, and how the cache is
 * used.
 */
package app.task;

import android.app.Activity;

public class RequestOptions<T> {
	public Activity activity;
	public String message;
	public boolean useCache;
	public Class<T> responseType;
    public boolean forceNetwork;

	/**
	 * Turns caching off and forces the network, so loadFromCache returns null and saveAndDismiss
	 * saves nothing.
	 */
	public RequestOptions(Activity activity, String loadingMessage) {
		this.activity = activity;
		this.message = loadingMessage;
		this.useCache = false;
        this.forceNetwork = true;
		this.responseType = null;
	}

	/**
	 * Here forceNetwork is false, so an unexpired cache record can be returned; responseType is
	 * what the cached JSON is read back into.
	 */
	public RequestOptions(Activity activity, String loadingMessage,
                          boolean useCache, Class<T> responseType) {
		this.activity = activity;
		this.message = loadingMessage;
		this.useCache = useCache;
        this.forceNetwork = false;
		this.responseType = responseType;
	}

    public RequestOptions(Activity activity, String loadingMessage,
                          boolean useCache, Class<T> responseType, boolean forceNetwork) {
        this.activity = activity;
        this.message = loadingMessage;
        this.useCache = useCache;
        this.forceNetwork = forceNetwork;
        this.responseType = responseType;
    }

}
