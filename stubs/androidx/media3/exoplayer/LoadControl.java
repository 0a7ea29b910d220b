// Stand-in for media3's LoadControl: decides when a player has buffered enough; the defaults bridge the calls with and without a timeline.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import com.lorretec.LoadControlUtil;

/** An implementation overrides one form of each call. */
public interface LoadControl {
    MediaSource.MediaPeriodId EMPTY_MEDIA_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

    /**
     * Only the track-selection and start-playback calls are declared here; media3's LoadControl
     * also has getAllocator, shouldContinueLoading and other calls, which this stub lacks.
     */
    @Deprecated
    default void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        LoadControlUtil.onTracksSelected(this, renderers, trackGroups, trackSelections);
    }

    default void onTracksSelected(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, Renderer[] renderers,
            TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        LoadControlUtil.onTracksSelected(this, timeline, mediaPeriodId, renderers, trackGroups, trackSelections);
    }

    @Deprecated
    default boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return LoadControlUtil.shouldStartPlayback(this, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }

    default boolean shouldStartPlayback(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, long bufferedDurationUs,
            float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return LoadControlUtil.shouldStartPlayback(this, timeline, mediaPeriodId, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }
}
