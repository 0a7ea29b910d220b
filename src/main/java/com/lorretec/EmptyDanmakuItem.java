package com.lorretec;

/**
 * Type 0, zero padding, never hidden. layout does nothing and getSegmentPositions returns null, so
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
    public float getPaddingLeft() {
        return 0;
    }

    @Override
    public float getPaddingTop() {
        return 0;
    }

    @Override
    public float getPaddingRight() {
        return 0;
    }

    @Override
    public float getPaddingBottom() {
        return 0;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public float[] getSegmentPositions(HardwareAccelerationProvider provider, long time) {
        return null;
    }

    @Override
    public void layout(HardwareAccelerationProvider provider, float textScaleX, float textScaleY) {

    }
}
