// Stand-in for media3's MediaPeriod: the part of a source that a player plays, with its tracks.
package androidx.media3.exoplayer.source;

import com.lorretec.PeriodUtil;

import java.util.List;

public interface MediaPeriod {
    TrackGroupArray getTrackGroups();

    default List getStreamKeys(List trackSelections) {
        return PeriodUtil.emptyList(this, trackSelections);
    }
}
