// Stand-in for media3's DefaultHttpDataSource: reads a URL through HttpURLConnection.
package androidx.media3.datasource;

import android.net.Uri;

import androidx.media3.common.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DefaultHttpDataSource implements HttpDataSource {
    private final Factory factory;
    private final List<TransferListener> transferListeners = new ArrayList<>();
    private HttpURLConnection connection;
    private InputStream stream;
    private DataSpec dataSpec;

    private DefaultHttpDataSource(Factory factory) {
        this.factory = factory;
        if (factory.transferListener != null) {
            transferListeners.add(factory.transferListener);
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        transferListeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(factory.connectTimeoutMs);
            connection.setReadTimeout(factory.readTimeoutMs);
            connection.setInstanceFollowRedirects(true);
            if (factory.userAgent != null) {
                connection.setRequestProperty("User-Agent", factory.userAgent);
            }
            Map<String, String> headers = new HashMap<>(factory.requestProperties);
            headers.putAll(dataSpec.httpRequestHeaders);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (dataSpec.position > 0) {
                connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-");
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new InvalidResponseCodeException(code);
            }
            // A server that ignores Range and answers 200 sends the whole body, which is read from
            // byte zero here; media3 skips to the requested position.
            stream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect", e);
        }
        for (TransferListener listener : transferListeners) {
            listener.onTransferStart(this, dataSpec, true);
        }
        long length = connection.getContentLengthLong();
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
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? HttpDataSource.super.getResponseHeaders() : connection.getHeaderFields();
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            for (TransferListener listener : transferListeners) {
                listener.onTransferEnd(this, dataSpec, true);
            }
        }
    }

    public static final class Factory implements HttpDataSource.Factory {
        private String userAgent;
        private int connectTimeoutMs = 8000;
        private int readTimeoutMs = 8000;
        private TransferListener transferListener;
        private final Map<String, String> requestProperties = new HashMap<>();

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setDefaultRequestProperties(Map<String, String> requestProperties) {
            // Adds to the headers kept from earlier calls, unlike media3, which replaces them all.
            this.requestProperties.putAll(requestProperties);
            return this;
        }

        public Factory setConnectTimeoutMs(int connectTimeoutMs) {
            this.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            this.readTimeoutMs = readTimeoutMs;
            return this;
        }

        /** Redirects are always followed here. */
        public Factory setAllowCrossProtocolRedirects(boolean allow) {
            // The flag is ignored, and HttpURLConnection never follows a redirect between http and
            // https, so such a redirect ends in the status error even where media3 would follow
            // it.
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public HttpDataSource createDataSource_2() {
            return new DefaultHttpDataSource(this);
        }
    }
}
