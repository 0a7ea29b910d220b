package com.lorretec;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The app's player: it reads media through the app's HTTP client, lists the tracks of what it
 * plays (to trackListener when they are known), and tells a subtitle output the cues of its
 * subtitle track.
 */
public class MediaPlayerImpl extends ExoMediaPlayer {
    public SubtitleOutput trackChangeListener;
    /** Told the tracks when the media's are known. */
    public TrackHelper.TrackListener trackListener;

    public MediaPlayerImpl(Context context) {
        super(context);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        DataSourceManager manager = DataSourceManager.getInstance(context);
        if (manager.okHttpClient == null) {
            manager.okHttpClient = HttpClientHolder.SingletonHolder.INSTANCE.getOkHttpClient();
        }
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(manager.createDataSourceFactory());
        manager.httpSourceFactory.setDefaultRequestProperties(headers == null ? new HashMap<>() : headers);
        mMediaSource = factory.createMediaSource(MediaItem.fromUri(path));
    }

    /** The audio and subtitle tracks, by their place among the media's track groups. */
    public TrackInfo getTrackInfo() {
        TrackInfo info = new TrackInfo();
        TrackSelectionParameters preferred = mInternalPlayer.getTrackSelectionParameters();
        List<Tracks.Group> groups = mInternalPlayer.getCurrentTracks().getGroups();
        for (int i = 0; i < groups.size(); i++) {
            Tracks.Group group = groups.get(i);
            boolean audio = group.type == C.TRACK_TYPE_AUDIO;
            if (!audio && group.type != C.TRACK_TYPE_TEXT) {
                continue;
            }
            IndexedItem track = new IndexedItem();
            track.index = i;
            track.name = group.format.label;
            track.language = group.format.language;
            String language = audio ? preferred.preferredAudioLanguage : preferred.preferredTextLanguage;
            track.selected = language == null ? group.selected : language.equals(track.language);
            (audio ? info.audio : info.subtitle).add(track);
        }
        return info;
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        TrackInfo info = getTrackInfo();
        // The saved choice decides (TaggedDelegate marks it), not the track that the media marks default.
        for (IndexedItem track : info.getSubtitle()) {
            track.selected = false;
        }
        // The listener picks one of the subtitle tracks, so media without any is not handed on.
        if (trackListener != null && !info.getSubtitle().isEmpty()) {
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
