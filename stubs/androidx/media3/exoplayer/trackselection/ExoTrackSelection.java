// Stand-in for media3's ExoTrackSelection: the tracks a player picked from one group.
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
    int getSelectedIndex();

    final class Definition {
        public final int[] tracks;

        public Definition(int... tracks) {
            this.tracks = tracks;
        }
    }
}
