/*
 * Visits danmaku items and adds to hits each one whose bounds overlap a box centered at centerX,
 * centerY with half sizes halfWidth and halfHeight.
 */
package com.lorretec;

public class RectIntersectFilter extends DanmakuCollection.Consumer {
    public final TouchHelper shape;
    public final float centerX;
    public final float centerY;
    public final DanmakuCollection hits;

    public RectIntersectFilter(TouchHelper shape, float centerX, float centerY, DanmakuCollection hits) {
        this.shape = shape;
        this.centerX = centerX;
        this.centerY = centerY;
        this.hits = hits;
    }

    @Override
    public int visit(Object obj) {
        Danmaku danmaku = (Danmaku) obj;
        if (danmaku != null) {
            // hitRect is scratch space shared through shape and overwritten for every item;
            // intersect also shrinks it to the overlap.
            this.shape.hitRect.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(), danmaku.getBottom());
            if (this.shape.hitRect.intersect(this.centerX - this.shape.halfWidth, this.centerY - this.shape.halfHeight, this.centerX + this.shape.halfWidth, this.centerY + this.shape.halfHeight)) {
                ((DanmakuList) this.hits).addItem(danmaku);
                // Both paths return 0, so the result never depends on a hit; null items are
                // skipped.
                return 0;
            }
        }
        return 0;
    }
}
