package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * The display the danmaku are laid out on and drawn to: its size, the canvas of the frame being
 * drawn, the lines each kind may take and the gap between them, and the text style.
 */
public class FrameInfo implements HardwareAccelerationProvider {
    public int width;
    public int height;
    public int margin;
    /** Lines per danmaku type; a type missing here may use the whole height. */
    public Map<Integer, Integer> maxLines = new HashMap<>();
    public Canvas canvas;
    public final DrawState drawState = new DrawState();
    public final TextDanmakuRenderer renderer = new TextDanmakuRenderer();

    @Override
    public boolean isHardwareAccelerated() {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    /** The widest line by the line height times the lines. */
    public void measure(Danmaku danmaku) {
        TextPaint paint = drawState.createPaint(danmaku, true);
        float lineHeight = renderer.getLineHeight(paint);
        float width = 0;
        if (danmaku.lines == null) {
            width = paint.measureText(danmaku.text.toString());
        } else {
            for (String line : danmaku.lines) {
                width = Math.max(width, paint.measureText(line));
            }
        }
        // The outline widens the text by its width on each side.
        float outline = drawState.strokeEnabled ? drawState.strokeWidth : 0;
        danmaku.paintWidth = width + outline * 2;
        danmaku.paintHeight = lineHeight * (danmaku.lines == null ? 1 : danmaku.lines.length);
    }

    /** The paint and the passes of the text style: 1 shadow, 2 outline, 3 projection. */
    public static class DrawState {
        public boolean strokeEnabled;
        public boolean shadowEnabled;
        public boolean offsetEnabled;
        public boolean fillEnabled = true;
        public boolean lastStrokeEnabled;
        public boolean lastShadowEnabled;
        public boolean lastOffsetEnabled;
        public boolean lastFillEnabled;
        public float strokeWidth;
        public float shadowRadius;
        public float offsetX;
        public float offsetY;
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        public void setStyle(int kind, float value) {
            shadowEnabled = kind == 1;
            strokeEnabled = kind == 2;
            offsetEnabled = kind == 3;
            shadowRadius = value;
            strokeWidth = value;
            offsetX = value;
            offsetY = value;
        }

        public TextPaint createPaint(Danmaku danmaku, boolean quick) {
            paint.setTextSize(danmaku.textSize);
            paint.setColor(danmaku.textColor);
            return paint;
        }

        /** Whether the outline or projection pass goes under the text. */
        public boolean shouldDraw(Danmaku danmaku) {
            return (lastStrokeEnabled || lastOffsetEnabled) && danmaku.textShadowColor != 0;
        }

        public void applyPaint(Danmaku danmaku, TextPaint paint, boolean under) {
            paint.clearShadowLayer();
            if (under) {
                paint.setStyle(lastStrokeEnabled ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(danmaku.textShadowColor);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(danmaku.textColor);
                if (lastShadowEnabled) {
                    paint.setShadowLayer(shadowRadius, 0, 0, danmaku.textShadowColor);
                }
            }
        }
    }
}
