// Stand-in for media3's TrackSelectionUtil: the factory of a selection that adapts among a group's tracks.
package androidx.media3.exoplayer.trackselection;

public final class TrackSelectionUtil {
    private TrackSelectionUtil() {
    }

    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
