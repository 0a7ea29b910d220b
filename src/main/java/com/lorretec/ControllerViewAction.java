/*
 * Handles a click on one of the player controller's text views by comparing its id: the scale view
 * changes the scale, the audio track view opens the track selector and hides the bottom bar, and
 * the progress view toggles the mini progress flag.
 */
package com.lorretec;

import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;

import java.util.Objects;

public final class ControllerViewAction implements UnaryFunction {
    public final VodController controller;

    public ControllerViewAction(VodController vodController) {
        this.controller = vodController;
    }

    @Override
    public final Object invoke(Object obj) {
        VodController vodController = this.controller;
        TextView textView = (TextView) obj;
        Objects.requireNonNull(vodController);
        if (textView.getId() == com.XNF5015.osd.R.id.play_scale) {
            vodController.changeScale(textView);
        }
        if (textView.getId() == com.XNF5015.osd.R.id.audio_track_select) {
            vodController.controlListener.showAudioTrackSelector();
            vodController.hideBottom();
        }
        if (textView.getId() == com.XNF5015.osd.R.id.tiny_progress) {
            // The flag is flipped, the label is updated to match, and the new value is stored
            // under "mini_progress" so it persists.
            vodController.miniProgressEnabled = !vodController.miniProgressEnabled;
            textView.setText(vodController.miniProgressEnabled ? "进度开" : "进度关");
            AppUtils.putBoolean("mini_progress", vodController.miniProgressEnabled);
        }
        return null;
    }
}
