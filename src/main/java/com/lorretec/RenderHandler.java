package com.lorretec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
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
    /** The danmaku clock: lastFrameTime is its time when it was last started or paused. */
    public final ElapsedTimer timer = new ElapsedTimer();
    public DanmakuHost host;
    public boolean isPaused = true;
    public float speed = 1;
    private long startUptime;

    public RenderHandler(Looper looper, View view) {
        super(looper);
        this.view = view;
    }

    /** The clock's time: it runs at the play speed from where it was started. */
    public long position() {
        return isPaused ? lastFrameTime : lastFrameTime + (long) ((SystemClock.uptimeMillis() - startUptime) * speed);
    }

    public void start(long position) {
        lastFrameTime = position;
        startUptime = SystemClock.uptimeMillis();
        isPaused = false;
        isStarted = true;
        removeMessages(1);
        sendEmptyMessage(1);
    }

    public void pause() {
        lastFrameTime = position();
        isPaused = true;
        removeMessages(1);
    }

    public void setSpeed(float speed) {
        lastFrameTime = position();
        startUptime = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    /** 1: a frame at the clock's time, and the next one a frame interval later; 12: a redraw. */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                timer.update(position());
                view.invalidate();
                if (!isPaused) {
                    sendEmptyMessageDelayed(1, frameInterval);
                }
                return;
            case 12:
                view.invalidate();
                return;
        }
    }
}
