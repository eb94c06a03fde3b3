/*
 * Wraps another RequestBody and takes its type and length from it. During writeTo, a
 * ForwardingSink laid over OkHttp's sink counts the bytes that pass, and each chunk it receives
 * triggers one report to the listener.
 */
package remote.service.client;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request body that reports to a listener how many bytes have been written so far.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    public final RequestBody requestBody;
    public final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The count lives in this anonymous sink, so it starts again from zero each time OkHttp
        // calls writeTo.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // done becomes true once the count equals the wrapped body's length. 1000 bytes
                // sent as 400, 400 and 200 report 400, then 800, then 1000 with done.
                long contentLength = contentLength();
                progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through write, so the final report fires before
        // writeTo returns.
        bufferedSink.flush();
    }
}
