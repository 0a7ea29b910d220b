// Stand-in for media3's CompositeMediaSource: a source made of child sources, prepared together.
package androidx.media3.exoplayer.source;

import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each child is prepared with a caller that stores that child's timeline at the child's index. The
 * outer caller hears combine() only once no slot is null, so with two children the first report is
 * held until the second arrives. Periods merge the track groups of every child.
 */
public abstract class CompositeMediaSource implements MediaSource {
    protected final List<MediaSource> children = new ArrayList<>();
    protected final List<Timeline> timelines = new ArrayList<>();
    private MediaSourceCaller caller;

    protected CompositeMediaSource(MediaSource... children) {
        for (MediaSource child : children) {
            this.children.add(child);
            timelines.add(null);
        }
    }

    /** The whole source's timeline, once every child has one. */
    protected abstract Timeline combine();

    protected void childRefreshed() {
        if (!timelines.contains(null) && caller != null) {
            caller.onSourceInfoRefreshed(this, combine());
        }
    }

    @Override
    public MediaItem getMediaItem() {
        return children.get(0).getMediaItem();
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        for (MediaSource child : children) {
            child.addEventListener(handler, eventListener);
        }
    }

    @Override
    public void prepareSource(MediaSourceCaller caller, TransferListener transferListener, PlayerId playerId) {
        this.caller = caller;
        for (MediaSource child : new ArrayList<>(children)) {
            child.prepareSource((source, timeline) -> {
                timelines.set(children.indexOf(source), timeline);
                childRefreshed();
            }, transferListener, playerId);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        for (MediaSource child : children) {
            child.maybeThrowSourceInfoRefreshError();
        }
    }

    /** The tracks of every child together. */
    @Override
    public MediaPeriod createPeriod(MediaPeriodId id) {
        List<Tracks.Group> groups = new ArrayList<>();
        for (MediaSource child : children) {
            groups.addAll(child.createPeriod(id).getTrackGroups().groups);
        }
        TrackGroupArray array = new TrackGroupArray(groups);
        return () -> array;
    }

    @Override
    public void releaseSource(MediaSourceCaller caller) {
        for (MediaSource child : children) {
            child.releaseSource(caller);
        }
        this.caller = null;
    }
}
