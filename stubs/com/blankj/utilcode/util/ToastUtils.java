// Stand-in for blankj utilcode's ToastUtils: toasts shown on the main thread, with an optional gravity.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    /** Set for a long toast. */
    public boolean OooO0o0;
    public int gravity = -1;
    public int xOffset;
    /** The y offset. */
    public int OooO0Oo;

    public ToastUtils OooO00o(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.OooO0Oo = yOffset;
        return this;
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        return OooO00o(gravity, xOffset, yOffset);
    }

    public void OooO0OO(CharSequence text) {
        OooO0O0(text, OooO0o0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, this);
    }

    public void show(CharSequence text) {
        OooO0OO(text);
    }

    public static void OooO0Oo(CharSequence text) {
        OooO0O0(text, Toast.LENGTH_SHORT, null);
    }

    public static void OooO0o0(CharSequence text) {
        OooO0O0(text, Toast.LENGTH_LONG, null);
    }

    public static void OooO0O0(CharSequence text, int duration, ToastUtils utils) {
        Runnable show = () -> {
            Toast toast = Toast.makeText(OooOO0.app, text == null ? "null" : text, duration);
            if (utils != null && utils.gravity != -1) {
                toast.setGravity(utils.gravity, utils.xOffset, utils.OooO0Oo);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
