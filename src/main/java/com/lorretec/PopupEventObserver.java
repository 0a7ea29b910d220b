package com.lorretec;

import android.os.Message;

/**
 * Told when its popup starts to show (what 1) or to dismiss (what 2).
 */
public interface PopupEventObserver {
    void handleMessage(Message message);
}
