// Stand-in for media3's TrackGroupArray: the track groups that a period declares.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Tracks;

import java.util.Collections;
import java.util.List;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(Collections.emptyList());
    public final List<Tracks.Group> groups;

    public TrackGroupArray(List<Tracks.Group> groups) {
        this.groups = groups;
    }
}
