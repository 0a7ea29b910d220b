/*
 * Adapts an AliPlayer from AliPlayerFactory to the AbstractPlayer interface. Each control call
 * forwards to that player, and its prepared, completion and error callbacks are relayed to
 * playerEventListener. start sets playing, while pause, completion, error and release clear it, so
 * isPlaying reflects only those events. On prepare, trackInfos is rebuilt with audio tracks before
 * onPrepared is reported, so listeners already see the new list.
 */
package com.lorretec;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.subtitle.SubtitleView;
import com.cicada.player.utils.ass.AssSubtitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Aliyun player as the video view's player; trackInfos are the audio tracks of the prepared
 * media.
 */
public class AliMediaPlayer extends xyz.doikki.videoplayer.player.AbstractPlayer {
    public final Context context;
    public final AliPlayer player;
    /** External subtitles (SubtitleHelper) show in subtitleView (SRT, WebVTT) or assSubtitleView (ASS/SSA). */
    public SubtitleView subtitleView;
    public AssSubtitleView assSubtitleView;
    public boolean isSrtMode;
    public final List<TrackInfo> trackInfos = new ArrayList<>();
    /** The Aliyun player tells no playing state, so it is kept here. */
    private boolean playing;

    public AliMediaPlayer(Context context) {
        this.context = context;
        player = AliPlayerFactory.createAliPlayer(context);
        player.setOnPreparedListener(() -> {
            // Cleared first so that a later prepare does not keep the previous media's tracks.
            trackInfos.clear();
            for (TrackInfo info : player.getMediaInfo().getTrackInfos()) {
                if (info.getType() == TrackInfo.Type.TYPE_AUDIO) {
                    trackInfos.add(info);
                }
            }
            playerEventListener.onPrepared();
        });
        player.setOnCompletionListener(() -> {
            playing = false;
            playerEventListener.onCompletion();
        });
        // The code and message are dropped; the listener learns only that an error happened.
        player.setOnErrorListener((code, message) -> {
            playing = false;
            playerEventListener.onError();
        });
    }

    /** The Aliyun player takes no request headers. */
    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        UrlSource source = new UrlSource();
        source.setUri(path);
        player.setDataSource(source);
    }

    @Override
    public void prepareAsync() {
        // Readiness is reported through the prepared listener set in the constructor, not by this
        // call.
        player.prepare();
    }

    @Override
    public void start() {
        player.start();
        // Set whether or not playback actually begins, so isPlaying answers true from here until
        // pause, completion, error or release.
        playing = true;
    }

    @Override
    public void pause() {
        player.pause();
        playing = false;
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return playing;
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
        // Cleared before release, so a released player reports that it is not playing.
        playing = false;
        player.release();
    }
}
