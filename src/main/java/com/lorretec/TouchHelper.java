package com.lorretec;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Tells a danmaku view's click listener what a tap hit: the danmaku on screen that a box of the
 * view's x and y offsets around the finger touches, or else the view itself.
 */
public class TouchHelper {
    public final IDanmakuView view;
    public final RectF hitRect = new RectF();
    public float halfWidth;
    public float halfHeight;

    public TouchHelper(IDanmakuView view) {
        this.view = view;
    }

    public boolean onTouchEvent(MotionEvent event) {
        IDanmakuView.OnDanmakuClickListener listener = view.getOnDanmakuClickListener();
        if (listener == null || event.getAction() != MotionEvent.ACTION_UP) {
            // A press is taken only when a listener waits for its tap.
            return listener != null && event.getAction() == MotionEvent.ACTION_DOWN;
        }
        DanmakuList hits = hitDanmaku(event.getX(), event.getY());
        return hits.isEmpty() ? listener.onDanmakuViewClick(view) : listener.onDanmakuClick(hits);
    }

    public DanmakuList hitDanmaku(float x, float y) {
        halfWidth = view.getXOff();
        halfHeight = view.getYOff();
        DanmakuList hits = new DanmakuList(4, false);
        view.getCurrentVisibleDanmakus().forEach(new RectIntersectFilter(this, x, y, hits));
        return hits;
    }
}
