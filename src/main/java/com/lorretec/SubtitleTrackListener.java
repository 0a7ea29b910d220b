/*
 * Applies the subtitle track picked in a selection dialog and builds the text of each dialog row.
 * onClick marks the chosen track, saves its list position in the host's playerConfig, tears down
 * the current subtitle display, then switches the track in a way that depends on the player class.
 */
package com.lorretec;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class SubtitleTrackListener implements SelectAdapter.OnItemActionListener {
    public final PlayFragment host;
    public final SelectDialog dialog;
    public final List<IndexedItem> tracks;
    public final xyz.doikki.videoplayer.player.AbstractPlayer player;

    public SubtitleTrackListener(PlayFragment host, List<IndexedItem> tracks, xyz.doikki.videoplayer.player.AbstractPlayer player, SelectDialog dialog) {
        this.host = host;
        this.tracks = tracks;
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(Object value, int option) {
        IndexedItem track = (IndexedItem) value;
        try {
            // Clearing every flag first leaves only the chosen track marked.
            for (IndexedItem item : tracks) {
                item.selected = false;
            }
            track.selected = true;
            // Stores the list position, not track.index; a track missing from the list would store
            // -1.
            host.playerConfig.put("subtitle_track", tracks.indexOf(track));
            // The subtitle display is cleared, destroyed and reset before the switch, then marked
            // as showing internal subtitles.
            host.controller.subtitleManager.clear();
            host.controller.subtitleView.subtitleEngine.destroy();
            host.controller.subtitleView.reset();
            host.controller.subtitleView.isInternal = true;
            if (this.player instanceof IjkMediaPlayerWrapper) {
                this.player.pause();
                // The value read before the switch, minus 500, is passed to seekTo after
                // selectTrack.
                long currentPosition = player.getCurrentPosition() - 500;
                ((IjkMediaPlayerWrapper) player).selectTrack(track.index);
                player.seekTo(currentPosition);
                player.start();
            } else if (this.player instanceof MediaPlayerImpl) {
                TrackHelper.selectTrack((MediaPlayerImpl) player, track);
            } else {
                // Other player classes get no track switch, but the dialog still closes.
                boolean isBasicPlayer = player instanceof xyz.doikki.videoplayer.player.AndroidMediaPlayer;
            }
            // Reached only when nothing above threw; on an exception the dialog stays open and a
            // toast shows the fixed prefix followed by the exception message.
            dialog.dismiss();
        } catch (Exception e) {
            ToastUtils toast = new ToastUtils();
            toast.setGravity(17, 0, 0);
            ToastUtils.show(IntArrays.newBuilder("内置字幕出错").append(e.getMessage()).toString(), toast.isLong ? 1 : 0, toast);
        }
    }

    @Override
    public String getLabel(Object value) {
        IndexedItem track = (IndexedItem) value;
        String name = track.name;
        if (TextUtils.isEmpty(name)) {
            name = track.language;
        }
        // The label uses the list position, not track.index, and falls back to the language when
        // the name is null or empty; e.g. a third track with no name and language "en" gives "2 :
        // en".
        return tracks.indexOf(track) + " : " + name;
    }
}
