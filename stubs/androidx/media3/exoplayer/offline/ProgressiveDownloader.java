// Stand-in for media3's ProgressiveDownloader: copies one media URL into a file and reports its progress.
package androidx.media3.exoplayer.offline;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheWriter;

import com.lorretec.DownloadProgressAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Writes the item's URI into a file through CacheWriter and reports progress as a percentage: 250
 * of 1000 bytes gives 25.0. Unlike media3, it takes a file rather than a cache, and it has no
 * cancel or remove.
 */
public final class ProgressiveDownloader {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final File file;
    private ProgressListener progressListener;

    public ProgressiveDownloader(MediaItem mediaItem, DataSource.Factory dataSourceFactory, File file) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.file = file;
    }

    public void download(ProgressListener progressListener) throws IOException {
        this.progressListener = progressListener;
        new CacheWriter(dataSourceFactory.createDataSource(), new DataSpec(mediaItem.localConfiguration.uri), file,
                new DownloadProgressAdapter(this)).cache();
    }

    public interface ProgressListener {
        /** percentDownloaded is -1 while the length is unknown. */
        void onProgress(long contentLength, long bytesDownloaded, float percentDownloaded);
    }

    public static void onProgress(ProgressiveDownloader downloader, long contentLength, long bytesCached, long newBytesCached) {
        if (downloader.progressListener != null) {
            downloader.progressListener.onProgress(contentLength, bytesCached,
                    contentLength > 0 ? bytesCached * 100f / contentLength : -1);
        }
    }
}
