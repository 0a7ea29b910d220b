package com.lorretec;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final SubtitleDialog dialog;

    public DismissClickListener(SubtitleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        // Dismisses first, then notifies the remote listener; remoteListener must not be null.
        dialog.dismiss();
        dialog.remoteListener.onRemoteSubtitle();
    }
}
