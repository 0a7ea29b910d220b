// Stand-in for ijkplayer's IjkMediaPlayer: an ijk player on the ExoPlayer stand-in (nothing is decoded), with the DNS-over-HTTPS port setting the app gives it.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer, Player.Listener {
    private static boolean dotEnabled;
    private static int dotPort;
    private final Context context;
    private final ExoPlayer player;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    private Map<String, String> headers;
    private boolean preparing;
    /** The index of the chosen track of each type (by IjkTrackInfo type), -1 for the media's own. */
    private final int[] selectedTracks = {-1, -1, -1, -1};

    public IjkMediaPlayer(Context context) {
        this.context = context;
        player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        player.addListener(this);
    }

    /** The local DNS-over-HTTPS port for the player's lookups, and whether it is used. */
    public static void setDotPort(boolean enabled, int port) {
        dotEnabled = enabled;
        dotPort = port;
    }

    public static void toggleDotPort(boolean enabled) {
        dotEnabled = enabled;
    }

    /** The port the player resolves names through, or -1 when that is off. */
    public static int getDotPort() {
        return dotEnabled ? dotPort : -1;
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

    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    public void prepareAsync() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) {
            http.setDefaultRequestProperties(headers);
        }
        preparing = true;
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context, http))
                .createMediaSource(MediaItem.fromUri(path)));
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

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void setSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    public IjkTrackInfo[] getTrackInfo() {
        List<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        IjkTrackInfo[] infos = new IjkTrackInfo[groups.size()];
        for (int i = 0; i < infos.length; i++) {
            Tracks.Group group = groups.get(i);
            int type = group.type == C.TRACK_TYPE_VIDEO ? IjkTrackInfo.MEDIA_TRACK_TYPE_VIDEO
                    : group.type == C.TRACK_TYPE_AUDIO ? IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO : IjkTrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;
            infos[i] = new IjkTrackInfo(type, group.format.language, group.format.label);
        }
        return infos;
    }

    /** Plays the track at that index of getTrackInfo() in place of the other tracks of its type. */
    public void selectTrack(int index) {
        IjkTrackInfo[] infos = getTrackInfo();
        if (index < 0 || index >= infos.length) {
            return;
        }
        int type = infos[index].getTrackType();
        selectedTracks[type] = index;
        TrackSelectionParameters now = player.getTrackSelectionParameters();
        String language = infos[index].getLanguage();
        // Only the preferred audio or text language is changed, so a track is picked by its
        // language rather than by stream index as ijkplayer does, and tracks that share a language
        // cannot be told apart here.
        player.setTrackSelectionParameters(type == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO
                ? new TrackSelectionParameters(language, now.preferredTextLanguage)
                : new TrackSelectionParameters(now.preferredAudioLanguage, language));
    }

    /** The index in getTrackInfo() of the track of that type that plays, -1 for none. */
    public int getSelectedTrack(int trackType) {
        // An index remembered from selectTrack is returned ahead of what the player has chosen,
        // whereas ijkplayer asks its native player which stream is selected.
        if (selectedTracks[trackType] >= 0) {
            return selectedTracks[trackType];
        }
        IjkTrackInfo[] infos = getTrackInfo();
        List<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].getTrackType() == trackType && groups.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    public void release() {
        player.removeListener(this);
        player.release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && preparing) {
            preparing = false;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        } else if (state == Player.STATE_ENDED && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (onErrorListener != null) {
            // The what value passed here is ExoPlayer's PlaybackException error code and extra is
            // always 0, whereas ijkplayer passes error codes from its native player.
            onErrorListener.onError(this, error.errorCode, 0);
        }
    }
}
