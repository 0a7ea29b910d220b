/*
 * On click, closes the subtitle dialog, reports style 1 to its sizeTimeListener and shows a toast
 * saying the style was set.
 */
package com.lorretec;

import android.view.View;
import android.widget.Toast;

public class StyleTwoClickListener implements View.OnClickListener {
    public final SubtitleDialog dialog;

    public StyleTwoClickListener(SubtitleDialog subtitleDialog) {
        this.dialog = subtitleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.sizeTimeListener.onStyleChanged(1);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.dialog.getContext(), "设置样式成功", 0).show();
    }
}
