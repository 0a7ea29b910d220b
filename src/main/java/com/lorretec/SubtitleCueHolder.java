package com.lorretec;

import com.github.tvbox.osc.ui.view.SubtitleTextView;

/**
 * Shows the engine's current cue on the main thread; a null cue clears the view.
 */
public class SubtitleCueHolder implements Runnable {
    public final SubtitleTextView view;
    public SubtitleCue cue;

    public SubtitleCueHolder(SubtitleTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setSubtitle(cue);
    }
}
