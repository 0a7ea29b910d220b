// Stand-in for media3's DataSource: reads the bytes of a URL.
package androidx.media3.datasource;

import android.net.Uri;

import androidx.media3.common.DataReader;

import com.lorretec.DataSourceUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DataSource extends DataReader {
    void addTransferListener(TransferListener transferListener);

    /** Returns the length that the source declares, or C.LENGTH_UNSET. */
    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        return DataSourceUtils.emptyHeaders(this);
    }

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
