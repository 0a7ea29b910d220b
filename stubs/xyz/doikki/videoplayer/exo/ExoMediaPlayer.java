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

public class ExoMediaPlayer extends xyz.doikki.videoplayer.player.OooO00o implements Player.Listener {
    public final Context context;
    /** The player. */
    public final ExoPlayer OooO0o;
    /** The source of the media being played. */
    public MediaSource OooO0oO;
    private boolean preparing;

    public ExoMediaPlayer(Context context) {
        this.context = context;
        OooO0o = new ExoPlayer.Builder(context).build();
        OooO0o.addListener(this);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) {
            http.setDefaultRequestProperties(headers);
        }
        OooO0oO = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context, http))
                .createMediaSource(MediaItem.fromUri(Uri.parse(path).toString()));
    }

    @Override
    public void prepareAsync() {
        preparing = true;
        OooO0o.setMediaSource(OooO0oO);
        OooO0o.prepare();
    }

    @Override
    public void OooOo0() {
        OooO0o.play();
    }

    @Override
    public void OooO0oo() {
        OooO0o.pause();
    }

    @Override
    public void OooOO0o(long positionMs) {
        OooO0o.seekTo(positionMs);
    }

    @Override
    public boolean OooO0oO() {
        return OooO0o.isPlaying();
    }

    @Override
    public long OooO0O0() {
        return OooO0o.getCurrentPosition();
    }

    @Override
    public long OooO0OO() {
        long duration = OooO0o.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void setSpeed(float speed) {
        OooO0o.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void release() {
        OooO0o.removeListener(this);
        OooO0o.release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (playerEventListener == null) {
            return;
        }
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
