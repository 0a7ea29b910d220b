package com.lorretec;

import android.app.Dialog;
import android.content.Context;

import com.XNF5015.osd.R;

/**
 * The base of the app's dialogs: no title bar, and the layout draws its own background.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
