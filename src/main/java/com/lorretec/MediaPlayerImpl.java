package com.lorretec;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The app's player: it tells a subtitle output the text of its subtitle track, and keeps the
 * tracks chosen for it.
 */
public class MediaPlayerImpl extends ExoMediaPlayer {
    public SubtitleOutput trackChangeListener;
    public final List<IndexedItem> selectedTracks = new ArrayList<>();

    public MediaPlayerImpl(Context context) {
        super(context);
    }
}
