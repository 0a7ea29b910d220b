package com.lorretec;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.subtitle.SubtitleView;
import com.cicada.player.utils.ass.AssSubtitleView;

/**
 * The app's player on the Aliyun (Cicada) player: its external subtitles show in subtitleView (SRT,
 * WebVTT) or assSubtitleView (ASS/SSA). Only what SubtitleHelper uses; the playback wrapper is
 * the playback issue's.
 */
public abstract class CicadaPlayer extends xyz.doikki.videoplayer.player.OooO00o {
    public final Context context;
    public final AliPlayer player;
    public SubtitleView subtitleView;
    public AssSubtitleView assSubtitleView;
    public boolean isSrtMode;

    protected CicadaPlayer(Context context, AliPlayer player) {
        this.context = context;
        this.player = player;
    }
}
