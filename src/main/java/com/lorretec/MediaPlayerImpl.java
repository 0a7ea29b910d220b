package com.lorretec;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;

import java.util.List;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The app's player: it tells trackListener the audio and subtitle tracks of what it plays, and a
 * subtitle output the cues of its subtitle track.
 */
public class MediaPlayerImpl extends ExoMediaPlayer {
    public SubtitleOutput trackChangeListener;
    public TrackHelper.TrackListener trackListener;
    /** The tracks of what plays, as last told. */
    public TrackInfo trackInfo;

    public MediaPlayerImpl(Context context) {
        super(context);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        TrackInfo info = new TrackInfo();
        List<Tracks.Group> groups = tracks.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            Tracks.Group group = groups.get(i);
            IndexedItem track = new IndexedItem();
            track.index = i;
            track.name = group.format.label;
            track.language = group.format.language;
            if (group.type == C.TRACK_TYPE_AUDIO) {
                info.audio.add(track);
            } else if (group.type == C.TRACK_TYPE_TEXT) {
                info.subtitle.add(track);
            }
        }
        trackInfo = info;
        // The listener picks one of the subtitle tracks, so media without any is not handed on.
        if (trackListener != null && !info.subtitle.isEmpty()) {
            trackListener.onTrackInfo(info);
        }
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        if (trackChangeListener != null) {
            trackChangeListener.onCues(cueGroup.cues);
        }
    }
}
