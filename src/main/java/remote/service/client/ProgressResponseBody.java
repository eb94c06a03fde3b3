/*
 * Wraps an answer body so that reading it reports progress. source builds, once, a buffered
 * ForwardingSource over the wrapped body's source. That source adds each read's byte count to a
 * running total and calls the listener. Type and length come from the wrapped body.
 */
package remote.service.client;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Answer body that reports to a listener how many bytes have been read so far.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    public final ResponseBody responseBody;
    public final ProgressListener progressListener;
    /**
     * Created lazily by source() and then reused, so the wrapped source is opened once and every
     * reader shares one running total.
     */
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing but sets done. 500 bytes read
                    // as 300 and 200 report 300, then 500, then 500 again with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // OkHttp gives a contentLength of -1 when the length is unknown. The total
                    // still counts up in that case.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
