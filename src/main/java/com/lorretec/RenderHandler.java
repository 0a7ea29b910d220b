package com.lorretec;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Drives the drawing of the danmaku view: its frame timing and whether it is started, prepared
 * and ready.
 */
public class RenderHandler extends Handler {
    public interface Callback {
        void onReady();
    }

    public final View view;
    public final Object settings = new Object();
    public Callback callback;
    public boolean isStarted;
    public boolean isPrepared;
    public boolean isReady;
    public long lastFrameTime;
    public long refreshDelay;
    public long slowRefreshDelay;
    public long frameInterval;

    public RenderHandler(Looper looper, View view) {
        super(looper);
        this.view = view;
    }
}
