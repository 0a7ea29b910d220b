/*
 * Looks up the system clipboard from the context and sets a plain-text clip labelled "text",
 * replacing what was there.
 */
package com.lorretec;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the clipboard; with notify a toast says so.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyText(Context context, String text, boolean notify) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (notify) {
            // The toast shows only when notify is true.
            com.blankj.utilcode.util.ToastUtils.showShort("已复制");
        }
    }
}
