/*
 * Handles a pick in the audio track dialog. It marks only the chosen track as selected, stores its
 * list index under "audio_track" in the play screen's config, and switches the track on the player
 * in use. It then saves the config and closes the dialog.
 */
package com.lorretec;

import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.List;

/**
 * A pick in the play screen's audio track dialog: the track plays from where the video was, and
 * its place in the list is kept in the player config.
 */
public class AudioTrackSelectCallback implements SelectAdapter.OnItemActionListener<IndexedItem> {
    public final PlayActivity activity;
    public final List<IndexedItem> tracks;
    public final xyz.doikki.videoplayer.player.AbstractPlayer player;
    public final SelectDialog dialog;

    public AudioTrackSelectCallback(PlayActivity activity, List<IndexedItem> tracks, xyz.doikki.videoplayer.player.AbstractPlayer player, SelectDialog dialog) {
        this.activity = activity;
        this.tracks = tracks;
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(IndexedItem track, int position) {
        for (IndexedItem item : tracks) {
            item.selected = false;
        }
        track.selected = true;
        // If the JSON write fails, the method returns before the player changes; the dialog stays
        // open with the new selection flag already set.
        try {
            activity.playerConfig.put("audio_track", tracks.indexOf(track));
        } catch (org.json.JSONException e) {
            return;
        }
        if (player instanceof IjkMediaPlayerWrapper) {
            // The position is read before the switch and sought back to after it.
            long position2 = player.getCurrentPosition();
            ((IjkMediaPlayerWrapper) player).selectTrack(track.index);
            activity.videoView.seekTo(position2);
        } else if (player instanceof MediaPlayerImpl) {
            // A player of any other type keeps its track, but the config is still saved and the
            // dialog closed.
            TrackHelper.selectTrack((MediaPlayerImpl) player, track);
        }
        activity.controller.controlListener.savePlayerConfig();
        dialog.dismiss();
    }

    @Override
    public String getLabel(IndexedItem track) {
        // The index comes from indexOf and starts at 0, so an unnamed second track labelled with
        // the language "eng" reads "1 : eng : ".
        return tracks.indexOf(track) + " : " + track.language + " : " + (TextUtils.isEmpty(track.name) ? "" : track.name);
    }
}
