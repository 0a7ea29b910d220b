package com.lorretec;

import android.graphics.Canvas;

/**
 * The danmaku of one view: loads them, draws the frame for the clock's time, and answers which
 * are on screen. Its callback is told when they are loaded, and works out the frame timing.
 */
public class DanmakuHost extends CallbackHolder {
    public final DanmakuConfig config;
    public final RenderHandler handler;
    public final RenderHost view;
    public final DanmakuRenderer renderer;
    /** What the last frame drew. */
    public final IDanmakuRenderer.RenderingState state = new IDanmakuRenderer.RenderingState();
    public DanmakuList danmakus = new DanmakuList(0, false);

    public DanmakuHost(FrameRateCallback callback, DanmakuConfig config, RenderHost view) {
        super(callback);
        this.config = config;
        this.handler = callback.owner;
        this.view = view;
        this.renderer = config.frame.renderer;
    }

    /** Reads the danmaku on a worker thread; the handler takes them and reports them ready. */
    public void load(DanmakuParser parser) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        setSize();
        new Thread(() -> {
            DanmakuList loaded = parser.parse(config, handler.timer, density);
            handler.post(() -> {
                // A view released meanwhile has another host, or none.
                if (handler.host == this) {
                    danmakus = loaded;
                    renderer.prepare();
                    ((FrameTimer.Callback) callback).computeFrameInterval();
                }
            });
        }, "danmaku-load").start();
    }

    private void setSize() {
        config.frame.width = view.getViewWidth();
        config.frame.height = view.getViewHeight();
    }

    public void draw(Canvas canvas) {
        long time = handler.timer.lastTimestamp;
        setSize();
        config.frame.canvas = canvas;
        renderer.addDanmaku(config.frame, danmakus.subList(time - config.factory.maxBufferMs, time), time, state);
        config.frame.canvas = null;
    }

    /** The danmaku that the last frame showed and that were not filtered out. */
    public DanmakuList getVisible() {
        DanmakuList visible = new DanmakuList(4, false);
        synchronized (state) {
            state.cache.forEach(new CallbackVisitor(this, visible));
        }
        return visible;
    }

    /** After a jump in time every item takes a line again. */
    public void seek() {
        renderer.clear();
        for (Danmaku danmaku : danmakus.items) {
            danmaku.setVisibility(false);
            danmaku.filtered = false;
        }
    }

    /** Shows or hides the danmaku; a paused view is redrawn shortly after. */
    public void setVisible(boolean visible) {
        renderer.setDanmakuVisible(visible);
        handler.post(new ActionRunnable(this, 18));
    }
}
