package app.network;

import ge.a0_2;
import ge.h0_2;
import ge.i0_2;
import ge.z_2;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import app.util.Logger;

/**
 * Wraps each response body so that reading it reports byte progress to the listener, with
 * chain.S().h() passed as the tag.
 */
public class ProgressInterceptor implements z_2 {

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
    public h0_2 a(a_2 chain) throws IOException {
        h0_2 response = chain.c(chain.S());
        log("chain.request().tag() ", chain.S().h());
        return response.U().b(new ProgressResponseBody(chain.S().h(), response.a(), listener)).c();
    }


    private static class ProgressResponseBody extends i0_2 {
        private final Object tag;
        private final i0_2 delegate;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(Object tag, i0_2 delegate, ProgressListener listener) {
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
                    // report 8192, 8292, 8292 with done on the last. The total is delegate.w()
                    // each time.
                    if (listener != null) {
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        listener.onProgress(tag, totalBytesRead, delegate.w(), bytesRead == -1);

                    }
                    return bytesRead;
                }
            };
        }

        @Override
        public a0_2 z() {
            return delegate.z();
        }

        @Override
        public BufferedSource T() {
            // Wrapped once and cached, so repeated calls share one counter instead of re-wrapping
            // delegate.T().
            if (null == bufferedSource)
                bufferedSource = Okio.buffer(wrapSource(delegate.T()));
            return bufferedSource;
        }

        @Override
        public long w() {
            return delegate.w();
        }
    }
}
