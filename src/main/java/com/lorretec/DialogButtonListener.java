package com.lorretec;

import android.view.View;

/**
 * Dismisses before notifying, so onInternalSubtitle runs with the dialog already closed.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final SubtitleDialog dialog;

    public DialogButtonListener(SubtitleDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        Assertions2.checkClick(v);
        dialog.dismiss();
        dialog.sizeTimeListener.onInternalSubtitle();
    }
}
