// Stand-in for media3's DefaultDataSource: reads file: URLs itself and hands other URLs to its upstream (HTTP) source.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultDataSource implements DataSource {
    private final DataSource.Factory upstreamFactory;
    private final List<TransferListener> transferListeners = new ArrayList<>();
    private DataSource upstream;
    private InputStream file;
    private Uri uri;

    public DefaultDataSource(DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Unlike media3, an open upstream source does not get this listener.
        transferListeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        // Only file paths are read here, while media3 opens other schemes such as content, asset
        // and data itself; here they go upstream.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File f = new File(uri.getPath());
            // File reads reach no transfer listener, unlike media3, which reports them as
            // non-network transfers.
            file = new FileInputStream(f);
            file.skip(dataSpec.position);
            return f.length() - dataSpec.position;
        }
        upstream = upstreamFactory.createDataSource();
        for (TransferListener listener : transferListeners) {
            upstream.addTransferListener(listener);
        }
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (file == null) {
            return upstream.read(buffer, offset, length);
        }
        int read = file.read(buffer, offset, length);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return upstream != null ? upstream.getUri() : uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream != null ? upstream.getResponseHeaders() : DataSource.super.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
        if (upstream != null) {
            upstream.close();
            upstream = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory upstreamFactory;

        public Factory(Context context) {
            this(context, new DefaultHttpDataSource.Factory());
        }

        public Factory(Context context, DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(upstreamFactory);
        }
    }
}
