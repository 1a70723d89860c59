package app.network;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import app.util.Logger;

/**
 * Wraps each response body so that reading it reports byte progress to the listener, with
 * chain.request().tag() passed as the tag.
 */
public class ProgressInterceptor implements Interceptor {

    public interface ProgressListener {
        void onProgress(Object tag, long progress, long total, boolean done);
    }

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }


    private void log(Object... obj) {
        Logger.logArgs(getClass().getSimpleName(), obj);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        log("chain.request().tag() ", chain.request().tag());
        return response.newBuilder().body(new ProgressResponseBody(chain.request().tag(), response.body(), listener)).build();
    }


    private static class ProgressResponseBody extends ResponseBody {
        private final Object tag;
        private final ResponseBody delegate;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(Object tag, ResponseBody delegate, ProgressListener listener) {
            this.tag = tag;
            this.delegate = delegate;
            this.listener = listener;
        }


        // Reports the running total of bytes read to the listener
        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // One counter per wrapped source, so each response body counts from zero.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    // A null listener skips counting. At end of stream read returns -1, which adds
                    // nothing, and done becomes true. For example, reads of 8192, 100, then -1
                    // report 8192, 8292, 8292 with done on the last. The total is delegate.contentLength()
                    // each time.
                    if (listener != null) {
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        listener.onProgress(tag, totalBytesRead, delegate.contentLength(), bytesRead == -1);

                    }
                    return bytesRead;
                }
            };
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so repeated calls share one counter instead of re-wrapping
            // delegate.source().
            if (null == bufferedSource)
                bufferedSource = Okio.buffer(wrapSource(delegate.source()));
            return bufferedSource;
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }
    }
}
