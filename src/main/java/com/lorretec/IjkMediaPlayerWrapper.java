/*
 * Adapts IjkMediaPlayer to the video view's AbstractPlayer. Every playback call goes straight to
 * the wrapped player, and its prepared, completion and error callbacks are relayed to the
 * inherited playerEventListener. getTrackInfo sorts the non-video tracks into audio and subtitle
 * lists, and selectTrack takes one of their indexes back.
 */
package com.lorretec;

import android.content.Context;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * The ijk player as the video view's player: its audio and subtitle tracks are listed by their
 * index in the media and switched by that index.
 */
public class IjkMediaPlayerWrapper extends xyz.doikki.videoplayer.player.AbstractPlayer {
    public final IjkMediaPlayer player;

    public IjkMediaPlayerWrapper(Context context) {
        player = new IjkMediaPlayer(context);
        // These lambdas read playerEventListener only when a callback fires, so it must be set
        // before prepareAsync or playback reports anything.
        player.setOnPreparedListener(mp -> playerEventListener.onPrepared());
        player.setOnCompletionListener(mp -> playerEventListener.onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            playerEventListener.onError();
            // Returning true marks the error as handled, so the player does not go on to report a
            // completion as well.
            return true;
        });
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        player.setDataSource(path, headers);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void release() {
        player.release();
    }

    /** The audio and subtitle tracks of the media, the playing ones selected. */
    public TrackInfo getTrackInfo() {
        TrackInfo info = new TrackInfo();
        IjkTrackInfo[] tracks = player.getTrackInfo();
        // i is the track's position in the player's own track array, the same number
        // getSelectedTrack returns and selectTrack expects.
        for (int i = 0; i < tracks.length; i++) {
            // Video tracks are skipped. Every other type, not only subtitles, goes into
            // info.subtitle unless it is audio.
            int type = tracks[i].getTrackType();
            if (type == IjkTrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                continue;
            }
            IndexedItem track = new IndexedItem();
            track.index = i;
            track.name = tracks[i].getInfoInline();
            track.language = tracks[i].getLanguage();
            // getSelectedTrack gives the index of the active track of this type, so at most one
            // entry per list is marked selected.
            track.selected = player.getSelectedTrack(type) == i;
            (type == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO ? info.audio : info.subtitle).add(track);
        }
        return info;
    }

    public void selectTrack(int index) {
        // index must be an IndexedItem.index from getTrackInfo, not a position within the audio or
        // subtitle list.
        player.selectTrack(index);
    }
}
