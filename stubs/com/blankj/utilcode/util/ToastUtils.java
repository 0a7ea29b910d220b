// Stand-in for blankj utilcode's ToastUtils: toasts shown on the main thread, with an optional gravity.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    /** Set for a long toast. */
    public boolean isLong;
    public int gravity = -1;
    public int xOffset;
    public int yOffset;

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public void show(CharSequence text) {
        show(text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, this);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, null);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG, null);
    }

    public static void show(CharSequence text, int duration, ToastUtils utils) {
        Runnable show = () -> {
            Toast toast = Toast.makeText(Utils.app, text == null ? "null" : text, duration);
            if (utils != null && utils.gravity != -1) {
                toast.setGravity(utils.gravity, utils.xOffset, utils.yOffset);
            }
            // Each toast is shown as it is; blankj's ToastUtils first cancels the toast that is
            // still showing.
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
