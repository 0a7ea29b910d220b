// Stand-in for media3's Player (no player library here): only the listener calls the app's events make.
package androidx.media3.common;

public interface Player {
    interface Listener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }
    }
}
