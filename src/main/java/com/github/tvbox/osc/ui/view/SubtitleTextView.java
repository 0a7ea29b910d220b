package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.media3.common.text.Cue;

import com.lorretec.SubtitleController;
import com.lorretec.SubtitleCue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the subtitle text over the video: a cue of a subtitle file, or the cues of the player's
 * own subtitle track.
 */
public class SubtitleTextView extends TextView {
    /** Whether what plays has a subtitle track at all. */
    public boolean hasSubtitle;
    /** Whether the player's own track shows rather than a subtitle file. */
    public boolean isInternal;
    public final SubtitleController subtitleEngine = new SubtitleController(this);

    public SubtitleTextView(Context context) {
        super(context);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the subtitle file at path (a file or an http URL) in step with the player. */
    public void setSubtitlePath(String path, xyz.doikki.videoplayer.player.AbstractPlayer player) {
        reset();
        isInternal = false;
        subtitleEngine.load(path, player);
    }

    public void applyDelay(int ms) {
        subtitleEngine.applyDelay(ms);
    }

    public void reset() {
        setText("");
    }

    public void setSubtitle(SubtitleCue cue) {
        setText(cue == null ? "" : cue.content);
    }

    public void setCues(List<Cue> cues) {
        List<CharSequence> lines = new ArrayList<>();
        for (Cue cue : cues) {
            lines.add(cue.text);
        }
        setText(TextUtils.join("\n", lines));
    }
}
