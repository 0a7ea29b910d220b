// Stand-in for media3's DefaultMediaSourceFactory: makes the stand-in source for any media URL.
package androidx.media3.exoplayer.source;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(Context context) {
        this(new DefaultDataSource.Factory(context));
    }

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
    }

    /** The extractor of a side-loaded subtitle: it declares the subtitle's one text track. */
    public static Extractor[] createSubtitleExtractors(DefaultSubtitleParserFactory parserFactory, Format format) {
        return new Extractor[] {output -> output.format(format)};
    }
}
