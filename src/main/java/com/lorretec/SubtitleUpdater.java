/*
 * Feeds subtitles into the owner fragment's video view: plain text goes to the text subtitle view
 * as one SubtitleCue, while media3 cues go to the cue-based view, with setSubTitleStyle told which
 * kind is active.
 */
package com.lorretec;

import androidx.media3.common.text.Cue;

import java.util.List;

public class SubtitleUpdater implements SubtitleOutput {
    public final PlayFragment owner;

    public SubtitleUpdater(PlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String content) {
        SubtitleCue singleCue = new SubtitleCue();
        singleCue.content = content;
        this.owner.videoView.textSubtitleView.setSubtitle(singleCue);
        this.owner.videoView.setSubTitleStyle(true);
        // Cancelling the pending timeout before reposting it means it runs 8 seconds after the
        // latest update, not the first.
        this.owner.handler.removeCallbacks(this.owner.subtitleTimeoutRunnable);
        this.owner.handler.postDelayed(this.owner.subtitleTimeoutRunnable, 8000L);
    }

    @Override
    public void onCues(List<Cue> cues) {
        this.owner.videoView.subtitleView.setCues(cues);
        this.owner.videoView.setSubTitleStyle(false);
        this.owner.handler.removeCallbacks(this.owner.subtitleTimeoutRunnable);
        this.owner.handler.postDelayed(this.owner.subtitleTimeoutRunnable, 8000L);
    }
}
