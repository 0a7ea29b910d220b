package com.lorretec;

public class FBDanmaku extends FTDanmaku {

    public FBDanmaku(AnimationState duration) {
        super(duration);
    }

    @Override
    public int getType() {
        // Type 4: the renderer gives it the lines from the bottom up.
        return 4;
    }

}
