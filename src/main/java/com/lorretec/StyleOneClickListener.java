/*
 * Applies the first subtitle style: closes the dialog, reports style 0 to the size-time listener
 * and shows a success toast.
 */
package com.lorretec;

import android.view.View;
import android.widget.Toast;

public class StyleOneClickListener implements View.OnClickListener {
    public final SubtitleDialog owner;

    public StyleOneClickListener(SubtitleDialog subtitleDialog) {
        this.owner = subtitleDialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
        this.owner.sizeTimeListener.onStyleChanged(0);
        Toast.makeText(this.owner.getContext(), "设置样式成功", 0).show();
    }
}
