/*
 * Reacts to picks in an audio-track selection dialog and builds each row's label. A pick clears
 * every track's selected flag and marks the chosen one. It then saves the track's list position in
 * the fragment's player config under audio_track and refreshes the config view. Next it switches
 * the track on whichever player type is in use, resumes the video view and closes the dialog.
 */
package com.lorretec;

import android.text.TextUtils;

import java.util.List;

public class AudioTrackSelectionAdapter implements SelectAdapter.OnItemActionListener {

    public final PlayFragment controller;
    public final List tracks;
    public final xyz.doikki.videoplayer.player.AbstractPlayer player;
    public final SelectDialog dialog;

    public AudioTrackSelectionAdapter(PlayFragment controller, List tracks, xyz.doikki.videoplayer.player.AbstractPlayer player, SelectDialog dialog) {
        this.controller = controller;
        this.tracks = tracks;
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(Object item, int position) {
        IndexedItem currentTrack = (IndexedItem) item;
        try {
            for (Object track : tracks) {
                ((IndexedItem) track).selected = false;
            }

            currentTrack.selected = true;
            // Saves the position within tracks, not currentTrack.index, which is the value the
            // IjkMediaPlayerWrapper switch below uses.
            this.controller.playerConfig.put("audio_track", tracks.indexOf(currentTrack));
            this.controller.controller.updatePlayerConfigView();

            // Switch the track by index and seek back slightly from the current position
            if (this.player instanceof IjkMediaPlayerWrapper) {
                this.player.pause();

                // Read after pausing and before the switch, so a pick at 12,000 ms resumes
                // playback from 11,500 ms.
                long savedPos = this.player.getCurrentPosition() - 500L;

                ((IjkMediaPlayerWrapper) this.player).selectTrack(currentTrack.index);

                this.controller.videoView.seekTo(savedPos);
            }

            if (this.player instanceof MediaPlayerImpl) {
                TrackHelper.selectTrack((MediaPlayerImpl) this.player, currentTrack);
            }

            this.controller.videoView.start();
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public String getLabel(Object item) {
        IndexedItem track = (IndexedItem) item;

        String cleanName = "";
        if (!TextUtils.isEmpty(track.name)) {
            // Drops the "AUDIO," and "N/A," tokens, then every space, so "AUDIO, N/A, stereo"
            // becomes "stereo".
            cleanName = track.name.replace("AUDIO,", "")
                    .replace("N/A,", "")
                    .replace(" ", "");
        }

        // For the first track in English this gives a label such as "0 : eng : stereo".
        return tracks.indexOf(track) + " : " + track.language + " : " + cleanName;
    }
}
