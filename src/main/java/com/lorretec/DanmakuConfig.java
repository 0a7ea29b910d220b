package com.lorretec;

import java.util.Map;

/**
 * The settings of a danmaku view: its display, the factory of its items, how long scrolling
 * items stay (durationFactor) and how large their text is (textScale).
 */
public class DanmakuConfig {
    public final FrameInfo frame = new FrameInfo();
    public final DanmakuFactory factory = new DanmakuFactory();
    public float durationFactor = 1;
    public float textScale = 1;

    public void setStyle(int kind, float value) {
        frame.drawState.setStyle(kind, value);
    }

    public void setMaximumLines(Map<Integer, Integer> maxLines) {
        frame.maxLines = maxLines;
    }

    public void setMargin(int margin) {
        frame.margin = margin;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setScrollSpeedFactor(float factor) {
        this.durationFactor = factor;
    }
}
