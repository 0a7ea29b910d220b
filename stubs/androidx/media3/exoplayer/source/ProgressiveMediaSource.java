// Stand-in for media3's ProgressiveMediaSource: loads the head of the media on its own thread and declares what the media declares (no decoding).
package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.MediaProbe;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;

import com.lorretec.SubtitleExtractorsFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final List<Pair<Handler, MediaSourceEventListener>> eventListeners = new CopyOnWriteArrayList<>();
    private final List<Tracks.Group> tracks = new ArrayList<>();
    private IOException error;
    private boolean released;

    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.add(Pair.create(handler, eventListener));
    }

    private void dispatch(Consumer<MediaSourceEventListener> event) {
        for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            pair.first.post(() -> event.accept(pair.second));
        }
    }

    /**
     * Unlike media3, which reports a placeholder timeline at once and loads only in the period,
     * this stub probes the media here on its own thread and reports the timeline when the probe
     * ends. The calling thread needs a Looper, since results are posted back to it.
     */
    @Override
    public void prepareSource(MediaSourceCaller caller, TransferListener transferListener, PlayerId playerId) {
        // A released source may be prepared again (e.g. merged with a side-loaded subtitle).
        released = false;
        error = null;
        tracks.clear();
        Handler handler = new Handler(Looper.myLooper());
        LoadEventInfo start = new LoadEventInfo(mediaItem.localConfiguration.uri, SystemClock.elapsedRealtime(), 0);
        MediaLoadData data = new MediaLoadData(0, null);
        // Events carry window 0 and a null period id, since the load is not tied to a period.
        dispatch(l -> l.onLoadStarted(0, null, start, data));
        DataSource.Factory factory = () -> {
            DataSource source = dataSourceFactory.createDataSource();
            if (transferListener != null) {
                source.addTransferListener(transferListener);
            }
            return source;
        };
        new Thread(() -> {
            try {
                MediaProbe probe = MediaProbe.probe(factory, start.uri, Collections.emptyMap());
                handler.post(() -> loaded(caller, probe, start, data));
            } catch (IOException e) {
                handler.post(() -> failed(e, start, data));
            } catch (RuntimeException e) {
                // Media that does not parse.
                handler.post(() -> failed(new IOException("Malformed media", e), start, data));
            }
        }, "ProgressiveMediaSource").start();
    }

    private void loaded(MediaSourceCaller caller, MediaProbe probe, LoadEventInfo start, MediaLoadData data) {
        LoadEventInfo done = new LoadEventInfo(start.uri, start.elapsedRealtimeMs, probe.bytesLoaded);
        if (released) {
            dispatch(l -> l.onLoadCanceled(0, null, done, data));
            return;
        }
        tracks.addAll(probe.tracks);
        // Side-loaded subtitles: each one's extractor declares its text track.
        for (MediaItem.SubtitleConfiguration subtitle : mediaItem.localConfiguration.subtitleConfigurations) {
            Format format = new Format.Builder().setSampleMimeType(subtitle.mimeType).setLanguage(subtitle.language)
                    .setSelectionFlags(subtitle.selectionFlags).build();
            for (Extractor extractor : new SubtitleExtractorsFactory(new DefaultSubtitleParserFactory(), format).createExtractors()) {
                extractor.init(declared -> tracks.add(new Tracks.Group(3, declared, (declared.selectionFlags & 1) != 0)));
            }
        }
        dispatch(l -> l.onLoadCompleted(0, null, done, data));
        for (Tracks.Group group : tracks) {
            dispatch(l -> l.onDownstreamFormatChanged(0, null, new MediaLoadData(group.type, group.format)));
        }
        caller.onSourceInfoRefreshed(this, new Timeline(new long[] {probe.durationMs}));
    }

    private void failed(IOException e, LoadEventInfo start, MediaLoadData data) {
        boolean canceled = released;
        error = canceled ? null : e;
        dispatch(l -> l.onLoadError(0, null, start, data, e, canceled));
    }

    /**
     * media3's ProgressiveMediaSource does nothing here; this stub rethrows the probe failure
     * unless the source was released first.
     */
    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id) {
        TrackGroupArray groups = new TrackGroupArray(new ArrayList<>(tracks));
        return () -> groups;
    }

    @Override
    public void releaseSource(MediaSourceCaller caller) {
        released = true;
    }

    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
