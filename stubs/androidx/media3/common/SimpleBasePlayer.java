// Stand-in for media3's SimpleBasePlayer (no player library here): its State and the listener calls of its events.
package androidx.media3.common;

public abstract class SimpleBasePlayer {

    public static final class State {
        public final Timeline timeline;

        public State(Timeline timeline) {
            this.timeline = timeline;
        }
    }

    /** The timeline of state changed for the given reason. */
    public static void OooOoo0(State state, int reason, Player.Listener listener) {
        listener.onTimelineChanged(state.timeline, reason);
    }

    /** The player moved to mediaItem for the given reason. */
    public static void Oooo(MediaItem mediaItem, int reason, Player.Listener listener) {
        listener.onMediaItemTransition(mediaItem, reason);
    }
}
