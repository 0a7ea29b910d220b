// Stand-in for the Aliyun (Cicada) player: plays on the ExoPlayer stand-in (nothing is decoded) and lists the tracks the media declares, external subtitles included.
package com.aliyun.player;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AliPlayer implements Player.Listener {
    private final ExoPlayer player;
    private final List<TrackInfo> trackInfos = new ArrayList<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private boolean preparing;

    AliPlayer(Context context) {
        player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        player.addListener(this);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(UrlSource source) {
        player.setMediaItems(java.util.Collections.singletonList(MediaItem.fromUri(source.getUri())), 0, 0);
    }

    public void prepare() {
        preparing = true;
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    public MediaInfo getMediaInfo() {
        return new MediaInfo(trackInfos);
    }

    /** A subtitle file beside the media: a local one must exist to become a track. */
    public void addExtSubtitle(String url) {
        if (!url.startsWith("file://") || new File(url.substring(7)).exists()) {
            trackInfos.add(new TrackInfo(TrackInfo.Type.TYPE_SUBTITLE, trackInfos.size(), url, null));
        }
    }

    public void release() {
        player.removeListener(this);
        player.release();
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        trackInfos.clear();
        for (Tracks.Group group : tracks.getGroups()) {
            TrackInfo.Type type = group.type == C.TRACK_TYPE_VIDEO ? TrackInfo.Type.TYPE_VIDEO
                    : group.type == C.TRACK_TYPE_AUDIO ? TrackInfo.Type.TYPE_AUDIO : TrackInfo.Type.TYPE_SUBTITLE;
            trackInfos.add(new TrackInfo(type, trackInfos.size(), group.format.label, group.format.language));
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && preparing) {
            preparing = false;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        } else if (state == Player.STATE_ENDED && onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (onErrorListener != null) {
            onErrorListener.onError(error.errorCode, error.getMessage());
        }
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * The error arrives here as a code and a message, while the Aliyun player's error listener is
     * given a single ErrorInfo object.
     */
    public interface OnErrorListener {
        void onError(int code, String message);
    }
}
