// Stand-in for the doikki player's ExoMediaPlayer: a doikki player on the ExoPlayer stand-in, its player and media source in the fields the app reads.
package xyz.doikki.videoplayer.exo;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.util.Map;

public class ExoMediaPlayer extends xyz.doikki.videoplayer.player.AbstractPlayer implements Player.Listener {
    public final Context context;
    /** The player. */
    public final ExoPlayer mInternalPlayer;
    /** The source of the media being played. */
    public MediaSource mMediaSource;
    private boolean preparing;

    public ExoMediaPlayer(Context context) {
        this.context = context;
        mInternalPlayer = new ExoPlayer.Builder(context).build();
        mInternalPlayer.addListener(this);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) {
            http.setDefaultRequestProperties(headers);
        }
        // Every URL becomes a progressive source here, whereas the doikki player uses its source
        // helper to choose an HLS, DASH or RTSP source from the URL.
        mMediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context, http))
                .createMediaSource(MediaItem.fromUri(Uri.parse(path).toString()));
    }

    @Override
    public void prepareAsync() {
        preparing = true;
        mInternalPlayer.setMediaSource(mMediaSource);
        mInternalPlayer.prepare();
    }

    @Override
    public void start() {
        mInternalPlayer.play();
    }

    @Override
    public void pause() {
        mInternalPlayer.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        mInternalPlayer.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return mInternalPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = mInternalPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void setSpeed(float speed) {
        mInternalPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void release() {
        mInternalPlayer.removeListener(this);
        mInternalPlayer.release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (playerEventListener == null) {
            return;
        }
        // Only prepared and completion are reported, whereas the doikki player also reports
        // buffering and first-frame rendering through onInfo.
        if (state == Player.STATE_READY && preparing) {
            preparing = false;
            playerEventListener.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            playerEventListener.onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (playerEventListener != null) {
            playerEventListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (playerEventListener != null) {
            playerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }
}
