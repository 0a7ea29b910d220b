// Stand-in for the doikki video player's AbstractPlayer: the calls a VideoView makes on its player, and the listener the player tells.
package xyz.doikki.videoplayer.player;

import java.util.Map;

public abstract class AbstractPlayer {
    protected PlayerEventListener playerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void prepareAsync();

    /** Starts or resumes playback. */
    public abstract void start();

    /** Pauses. */
    public abstract void pause();

    /** Seeks to a position in milliseconds. */
    public abstract void seekTo(long positionMs);

    public abstract boolean isPlaying();

    /** The position in milliseconds. */
    public abstract long getCurrentPosition();

    /** The duration in milliseconds, 0 while it is not known. */
    public abstract long getDuration();

    public abstract void setSpeed(float speed);

    public abstract void release();

    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onVideoSizeChanged(int width, int height);
    }
}
