package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup for choosing how to play; it hides by itself (hideRunnable) a while after its last
 * focus change (FocusChangeHandler).
 */
public class ChoosePlayPopUp extends BasePopupWindow {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = this::dismiss;

    public ChoosePlayPopUp(Context context) {
        super(context);
    }

    public Handler getHandler() {
        return handler;
    }
}
