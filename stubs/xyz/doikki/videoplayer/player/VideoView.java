// Stand-in for the doikki player's VideoView: plays a URL through the player its factory makes (the ExoPlayer-based stand-in by default), tells its listeners each play state and keeps the position in its progress store.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorretec.LongStore;
import com.lorretec.PlayerControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener, PlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** A cover over the picture that the app may set; the app hides it once the media plays. */
    public View coverView;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private PlayerFactory<? extends AbstractPlayer> playerFactory = new PlayerFactory<AndroidMediaPlayer>() {
        @Override
        public AndroidMediaPlayer createPlayer(Context context) {
            return new AndroidMediaPlayer(context);
        }
    };
    protected AbstractPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private int currentPlayState = STATE_IDLE;
    private long startPositionMs;
    private float speed = 1f;
    private LongStore progressManager;
    private String progressKey;
    private boolean fullScreen;
    private boolean muted;
    private int screenScaleType;
    private final int[] videoSize = new int[2];

    public VideoView(Context context) {
        super(context);
    }

    public void setPlayerFactory(PlayerFactory<? extends AbstractPlayer> playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Where the position of each media is kept: saved on pause and release, resumed on start. */
    public void setProgressManager(LongStore progressManager) {
        this.progressManager = progressManager;
    }

    /** The key the position is kept under; the URL when none is given. */
    public void setProgressKey(String progressKey) {
        this.progressKey = progressKey;
    }

    private String progressKey() {
        return progressKey != null ? progressKey : url;
    }

    private void saveProgress() {
        if (progressManager != null && isInPlaybackState() && currentPlayState != STATE_PLAYBACK_COMPLETED) {
            progressManager.putLong(progressKey(), mediaPlayer.getCurrentPosition());
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    public AbstractPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    private void setPlayState(int playState) {
        currentPlayState = playState;
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentPlayState != STATE_ERROR && currentPlayState != STATE_IDLE
                && currentPlayState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (mediaPlayer == null || currentPlayState == STATE_ERROR) {
            // Each media starts at its own saved position; only a replay names another.
            startPositionMs = progressManager != null && url != null ? progressManager.getLong(progressKey()) : 0;
            startPrepare();
        } else if (isInPlaybackState() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void startPrepare() {
        release();
        if (url == null) {
            return;
        }
        mediaPlayer = playerFactory.createPlayer(getContext());
        mediaPlayer.setPlayerEventListener(this);
        mediaPlayer.setDataSource(url, headers);
        mediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            saveProgress();
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (currentPlayState == STATE_PAUSED) {
            start();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(positionMs);
            // Playing on from the new place: the listeners hear it play, as after a pause.
            if (currentPlayState == STATE_PLAYING) {
                setPlayState(STATE_PLAYING);
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isInPlaybackState()) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /** Plays the media again, from the start or from where it is. */
    public void replay(boolean resetPosition) {
        startPositionMs = resetPosition ? 0 : getCurrentPosition();
        startPrepare();
    }

    public void release() {
        if (mediaPlayer != null) {
            saveProgress();
            mediaPlayer.release();
            mediaPlayer = null;
            setPlayState(STATE_IDLE);
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        mediaPlayer.setSpeed(speed);
        if (startPositionMs > 0) {
            mediaPlayer.seekTo(startPositionMs);
        }
        mediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        startPositionMs = 0;
        if (progressManager != null) {
            progressManager.putLong(progressKey(), 0);
        }
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoSize[0] = width;
        videoSize[1] = height;
        requestLayout();
    }

    @Override
    public int[] getVideoSize() {
        return videoSize;
    }

    /** How the picture fills the view; kept for the layout of the picture, which is not drawn here. */
    @Override
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        requestLayout();
    }

    @Override
    public void enterFullScreen() {
        fullScreen = true;
    }

    @Override
    public void exitFullScreen() {
        fullScreen = false;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Nothing is heard here: muting is kept as a flag. */
    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    /** Nothing is buffered ahead or downloaded beside what the media declares. */
    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }
}
