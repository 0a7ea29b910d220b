// Stand-in for media3's HttpDataSource: a data source over HTTP, and the errors it gives.
package androidx.media3.datasource;

import com.lorretec.HttpDataSources;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        default DataSource createDataSource() {
            return HttpDataSources.createDataSource(this);
        }

        HttpDataSource createDataSource_2();
    }

    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        /**
         * Keeps only the code; media3's also keeps message, headers, DataSpec and body.
         */
        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode, null);
            this.responseCode = responseCode;
        }
    }
}
