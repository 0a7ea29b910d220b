/*
 * Wraps a request body to report upload progress. writeTo routes the delegate's bytes through a
 * ProgressSink, which forwards each write and then updates a ProgressInfo whose total is the
 * delegate's content length. Each update goes to listener when one is set; otherwise a
 * DispatchTask carrying this body and the progress is posted to the HTTP client's mainHandler.
 */
package com.lorretec;

import android.os.Handler;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody<T> extends RequestBody {
    public RequestBody delegate;

    public RequestCallback<T> callback;

    public ProgressListener listener;

    public ProgressRequestBody(RequestBody body, RequestCallback<T> callback) {
        delegate = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reports -1, an unknown length, when the delegate throws.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushes the buffered wrapper so the last bytes pass through ProgressSink and are counted
        // before writeTo returns.
        bufferedSink.flush();
    }

    public final class ProgressSink extends ForwardingSink{
        public ProgressInfo progress;

        public ProgressSink(Sink delegate) {
            super(delegate);
            progress = new ProgressInfo();
            // The total is read once per writeTo, when the sink is built.
            progress.totalSize = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Progress is counted only after the forwarded write returns, so a write that throws
            // adds nothing.
            ProgressInfo.changeProgress(progress, byteCount, new ProgressInfo.Action() {
                @Override
                public void call(ProgressInfo progress) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    } else {
                        DispatchTask task = new DispatchTask(ProgressRequestBody.this, progress);
                        Handler handler = HttpClientHolder.SingletonHolder.INSTANCE.mainHandler;
                        handler.post(task);
                    }
                }
            });
        }
    }

    public interface ProgressListener {
        void onProgress(ProgressInfo progress);
    }
}
