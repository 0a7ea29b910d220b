package com.lorretec;

/**
 * A positioned danmaku (type 7), laid out for the view size its scale info records. Its entries
 * carry a script rather than text, so the parser leaves them out; it shows still, like a top one.
 */
public class SpecialDanmaku extends FTDanmaku {
    public ScaleInfo scaleInfo;
    public float ratio;

    public SpecialDanmaku() {
        super(new AnimationState(3800));
    }

    @Override
    public int getType() {
        return 7;
    }

    /** The view size it was laid out for; the scale from the size before is not kept. */
    public static class ScaleInfo {
        public int width;
        public int height;
        public float ratio;

        public ScaleInfo(int width, int height, float scaleX, float scaleY) {
            update(width, height, scaleX, scaleY);
        }

        public void update(int width, int height, float scaleX, float scaleY) {
            this.width = width;
            this.height = height;
            this.ratio = height > 0 ? (float) width / height : 1f;
        }
    }
}
