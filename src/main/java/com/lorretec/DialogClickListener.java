package com.lorretec;

import android.view.View;

/**
 * A button of a dialog; kind 3 is the confirm button of the Aliyun account dialog, which closes it.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3:
                ((AliLoginDialog) target).dismiss();
                return;
            default:
        }
    }
}
