package com.lorretec;

/**
 * Type 0, no size, never shown. layout does nothing and getRectAtTime returns null, so
 * callers must handle a null result.
 */
public class EmptyDanmakuItem extends Danmaku {

    public EmptyDanmakuItem(String text) {
        Assertions2.fillText(this, text);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getLeft() {
        return 0;
    }

    @Override
    public float getTop() {
        return 0;
    }

    @Override
    public float getRight() {
        return 0;
    }

    @Override
    public float getBottom() {
        return 0;
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public float[] getRectAtTime(HardwareAccelerationProvider provider, long time) {
        return null;
    }

    @Override
    public void layout(HardwareAccelerationProvider provider, float textScaleX, float textScaleY) {

    }
}
