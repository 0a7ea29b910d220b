// Stand-in for media3's OkHttpDataSource: reads a URL through an OkHttp client.
package androidx.media3.datasource.okhttp;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSource implements HttpDataSource {
    private final Factory factory;
    private final List<TransferListener> transferListeners = new ArrayList<>();
    private Response response;
    private InputStream stream;
    private DataSpec dataSpec;

    private OkHttpDataSource(Factory factory) {
        this.factory = factory;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        transferListeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        // Unlike media3, which sends Accept-Encoding identity unless gzip is allowed, no such
        // header is set, so without Range OkHttp asks for gzip and unzips it itself; such a body
        // reports length -1, returned as the unset length.
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        if (factory.userAgent != null) {
            request.header("User-Agent", factory.userAgent);
        }
        for (Map.Entry<String, String> header : factory.requestProperties.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position > 0) {
            request.header("Range", "bytes=" + dataSpec.position + "-");
        }
        try {
            response = factory.callFactory.newCall(request.build()).execute();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect", e);
        }
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new InvalidResponseCodeException(code);
        }
        // A server that ignores Range and answers 200 sends the whole body, read from byte zero
        // here; media3 skips to the requested position.
        stream = response.body().byteStream();
        for (TransferListener listener : transferListeners) {
            listener.onTransferStart(this, dataSpec, true);
        }
        long length = response.body().contentLength();
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = stream.read(buffer, offset, length);
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        for (TransferListener listener : transferListeners) {
            listener.onBytesTransferred(this, dataSpec, true, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? HttpDataSource.super.getResponseHeaders() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            for (TransferListener listener : transferListeners) {
                listener.onTransferEnd(this, dataSpec, true);
            }
        }
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        private String userAgent;
        private final Map<String, String> requestProperties = new HashMap<>();

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /** Replaces the headers sent with every request. */
        public Factory setDefaultRequestProperties(Map<String, String> requestProperties) {
            this.requestProperties.clear();
            this.requestProperties.putAll(requestProperties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource_2() {
            return new OkHttpDataSource(this);
        }
    }
}
