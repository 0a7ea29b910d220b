package com.lorretec;

import android.view.View;

/**
 * The subtitle dialog's size buttons: each click changes the shown size by step (sp), saves it
 * and tells the listener the new size.
 */
public class SizeMinusListener implements View.OnClickListener {
    public final SubtitleDialog dialog;
    public final int step;

    public SizeMinusListener(SubtitleDialog dialog) {
        this(dialog, -2);
    }

    SizeMinusListener(SubtitleDialog dialog, int step) {
        this.dialog = dialog;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        int size = Integer.parseInt(dialog.sizeText.getText().toString()) + step;
        dialog.sizeText.setText(Integer.toString(size));
        SubtitleSettings.setSize(size);
        dialog.sizeTimeListener.onSizeChanged(size);
    }
}
