// Stand-in for media3's CacheWriter: copies a data source into a file and tells its progress.
package androidx.media3.datasource.cache;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheWriter {
    private final DataSource dataSource;
    private final DataSpec dataSpec;
    private final File file;
    private final ProgressListener progressListener;

    public CacheWriter(DataSource dataSource, DataSpec dataSpec, File file, ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.file = file;
        this.progressListener = progressListener;
    }

    public void cache() throws IOException {
        long length = dataSource.open(dataSpec);
        long cached = 0;
        byte[] buffer = new byte[16 * 1024];
        // Each call rewrites the file from the start; media3 skips data already cached.
        try (FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
                cached += read;
                progressListener.onProgress(length, cached, read);
            }
        } finally {
            dataSource.close();
        }
    }

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
