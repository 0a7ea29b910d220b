/*
 * A click handler that raises the subtitle delay shown in the owning dialog's text field by half a
 * second and stores the new delay in milliseconds.
 */
package com.lorretec;

import android.view.View;

public class DelayClickListener implements View.OnClickListener {
    public final SubtitleDialog owner;

    public DelayClickListener(SubtitleDialog subtitleDialog) {
        this.owner = subtitleDialog;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        // The field is read as seconds, so 1.5 becomes 2.0; text that is not a number makes
        // parseFloat throw NumberFormatException.
        double parseFloat = ((double) Float.parseFloat(this.owner.timeText.getText().toString())) + 0.5d;
        // A sum of exactly zero, reached from -0.5, is shown as "0"; any other sum uses
        // Double.toString, such as "2.0".
        String d = parseFloat == 0.0d ? "0" : Double.toString(parseFloat);
        this.owner.timeText.setText(d);
        // The stored value is in milliseconds, so 2.0 seconds is saved as 2000.
        AppUtils.putObject("subtitle_time_delay", (int) (1000.0d * parseFloat));
        // The view gets the fixed 500 step, not the stored total.
        this.owner.subtitleView.applyDelay((int) 500.0d);
    }
}
