package com.lorretec;

import android.view.View;

/**
 * The subtitle dialog's "local" button: closes it, then the owner picks a subtitle file.
 */
public class LocalButtonListener implements View.OnClickListener {
    public final SubtitleDialog dialog;

    public LocalButtonListener(SubtitleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.localListener.onLocalSubtitle();
    }
}
