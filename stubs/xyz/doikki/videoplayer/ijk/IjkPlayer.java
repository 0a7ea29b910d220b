// Stand-in for the doikki player's IjkPlayer: a doikki player on the ijkplayer stand-in.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xyz.doikki.videoplayer.player.OooO00o;

public class IjkPlayer extends OooO00o {
    public final IjkMediaPlayer mediaPlayer;

    public IjkPlayer(Context context) {
        mediaPlayer = new IjkMediaPlayer(context);
        mediaPlayer.setOnPreparedListener(mp -> playerEventListener.onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> playerEventListener.onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playerEventListener.onError();
            return true;
        });
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mediaPlayer.setDataSource(path, headers);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void OooOo0() {
        mediaPlayer.start();
    }

    @Override
    public void OooO0oo() {
        mediaPlayer.pause();
    }

    @Override
    public void OooOO0o(long positionMs) {
        mediaPlayer.seekTo(positionMs);
    }

    @Override
    public boolean OooO0oO() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long OooO0O0() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long OooO0OO() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }
}
