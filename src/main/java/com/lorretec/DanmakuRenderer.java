package com.lorretec;

import android.graphics.Canvas;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays out one frame: each danmaku not yet on screen takes a free line of its kind (scrolling
 * ones from the top, bottom ones from the bottom), at most the lines the display allows, and
 * each one on screen is drawn with draw().
 */
public abstract class DanmakuRenderer extends AbstractDanmakuRenderer {
    /** The last danmaku given each line, by type. */
    private final Map<Integer, Danmaku[]> lines = new HashMap<>();
    private boolean visible = true;

    public abstract void draw(Danmaku danmaku, Canvas canvas, float left, float top, boolean requiresBitmap, FrameInfo.DrawState drawState);

    @Override
    public void addDanmaku(HardwareAccelerationProvider display, DanmakuCollection danmakus, long playbackTime, RenderingState state) {
        FrameInfo frame = (FrameInfo) display;
        state.reset();
        if (!visible) {
            return;
        }
        for (Danmaku danmaku : ((DanmakuList) danmakus).items) {
            if (danmaku.isFiltered()) {
                continue;
            }
            if (!danmaku.isMeasured()) {
                danmaku.measure(frame, false);
            }
            if (danmaku.isShown()) {
                danmaku.layout(frame, 0, danmaku.getTop());
            } else if (!place(frame, danmaku, playbackTime)) {
                danmaku.filtered = true;
                continue;
            }
            if (danmaku.isShown()) {
                draw(danmaku, frame.canvas, danmaku.getLeft(), danmaku.getTop(), false, frame.drawState);
                synchronized (state) {
                    ((DanmakuList) state.cache).addItem(danmaku);
                }
            }
        }
    }

    /** Gives the danmaku the first free line of its kind; false when all are taken. */
    private boolean place(FrameInfo frame, Danmaku danmaku, long time) {
        int type = danmaku.getType();
        float lineHeight = danmaku.paintHeight + frame.margin;
        Integer max = frame.maxLines.get(type);
        int count = Math.max(1, max != null ? max : (int) (frame.height / lineHeight));
        Danmaku[] taken = lines.get(type);
        if (taken == null || taken.length != count) {
            taken = new Danmaku[count];
            lines.put(type, taken);
        }
        for (int i = 0; i < count; i++) {
            if (isFree(frame, taken[i], danmaku, time)) {
                float top = type == 4 ? frame.height - (i + 1) * lineHeight : i * lineHeight + frame.margin;
                danmaku.layout(frame, 0, top);
                // One whose time is over takes no line.
                if (danmaku.isShown()) {
                    taken[i] = danmaku;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A line is free when its last danmaku has gone, or when the new one is clear of it now and
     * still clear when the last one leaves the screen: both move evenly, so the gap between them is
     * least at one of those two times, and a faster new one that would catch it up fails the second.
     */
    private boolean isFree(FrameInfo frame, Danmaku last, Danmaku next, long time) {
        if (last == null || !last.isShown()) {
            return true;
        }
        long leaves = last.getActualTime() + last.duration.lastTime;
        return isClear(frame, last, next, time) && isClear(frame, last, next, Math.max(time, leaves));
    }

    /** Whether the new danmaku is behind the last one of its line, by the margin, at that time. */
    private boolean isClear(FrameInfo frame, Danmaku last, Danmaku next, long time) {
        float[] rect = last.getRectAtTime(frame, time);
        switch (next.getType()) {
            case 1:
                return rect[2] + frame.margin < next.getRectAtTime(frame, time)[0];
            case 6:
                return rect[0] > next.getRectAtTime(frame, time)[2] + frame.margin;
            default:
                return false;
        }
    }

    @Override
    public void setDanmakuVisible(boolean visible) {
        this.visible = visible;
    }

    /** A new run: every line is free again. */
    @Override
    public void prepare() {
        lines.clear();
    }

    @Override
    public void clear() {
        lines.clear();
    }

    @Override
    public void release() {
        clear();
    }

    /** Items are drawn straight to the canvas: there is no cached one to drop. */
    @Override
    public void removeDanmaku(DrawingCache item) {
    }

    /** Positions follow the danmaku clock, which stands still while paused. */
    @Override
    public void setPaused(boolean paused) {
    }

    /** The listener declares no callback, so there is nothing to tell it. */
    @Override
    public void setOnDanmakuShownListener(DanmakuShownListener listener) {
    }
}
