/*
 * Lowers the subtitle delay shown in the dialog by 0.5 seconds, saves it in milliseconds and
 * notifies the listener of a -500 ms step.
 */
package com.lorretec;

import android.view.View;

public class SubtitleDelayClickListener implements View.OnClickListener {

    public final SubtitleDialog owner;

    public SubtitleDelayClickListener(SubtitleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        String text;
        // For example, text 1.5 becomes 1.0, which is shown as "1.0" and stored as 1000. A result
        // of exactly zero is shown as "0".
        double v = (double)Float.parseFloat(owner.timeText.getText().toString()) -0.5;
        if (v == 0.0d) {
            text = "0";
        } else {
            text = Double.toString(v);
        }
        owner.timeText.setText(text);
        AppUtils.putObject("subtitle_time_delay", (int) (v *1000.0d));
        owner.sizeTimeListener.onTimeDelayChanged(-500);
    }
}
