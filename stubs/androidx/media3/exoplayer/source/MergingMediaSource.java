// Stand-in for media3's MergingMediaSource: plays child sources side by side (e.g. a video and a side-loaded subtitle); the first child gives the timeline.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Timeline;

public final class MergingMediaSource extends CompositeMediaSource {
    public MergingMediaSource(MediaSource... children) {
        super(children);
    }

    @Override
    protected Timeline combine() {
        return timelines.get(0);
    }
}
