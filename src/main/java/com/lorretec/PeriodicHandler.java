/*
 * Each handled message schedules a new one from obtainMessage 1000 ms later, so one initial
 * message starts a self-renewing cycle.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Re-sends a message to itself every second.
 */
public final class PeriodicHandler extends Handler {

    public PeriodicHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        sendMessageDelayed(obtainMessage(), 1_000);
    }
}
