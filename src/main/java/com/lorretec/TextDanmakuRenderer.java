/*
 * Draws a danmaku's text onto a canvas in two passes per line: a first pass that runs only when
 * the draw state allows it, then a fill pass, both placed so top is the top of the text rather
 * than its baseline. The draw state's flags are copied first; it then supplies the paint, decides
 * whether the first pass runs and configures the paint before each pass. Multi-line items share
 * paintHeight evenly, and a static cache maps text size to line height for callers of
 * getLineHeight.
 */
package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * Renderer that renders text danmoku items
 *
 */
public class TextDanmakuRenderer extends DanmakuRenderer {

    public static final Map<Float, Float> lineHeightCache = new HashMap<>();

    @Override
    public void draw(Danmaku danmaku, Canvas canvas, float left, float top, boolean requiresBitmap, FrameInfo.DrawState drawState) {
        float padding = 0;
        left += padding;
        top += padding;
        // The last-prefixed fields copy the current flags so the rest of this call, including the
        // offset checks, reads the values as they were at entry.
        drawState.lastStrokeEnabled = drawState.strokeEnabled;
        drawState.lastShadowEnabled = drawState.shadowEnabled;
        drawState.lastOffsetEnabled = drawState.offsetEnabled;
        drawState.lastFillEnabled = drawState.fillEnabled;
        TextPaint paint = drawState.createPaint(danmaku, requiresBitmap);
        if (danmaku.lines != null) {
            if (danmaku.lines.length == 1) {
                if (drawState.shouldDraw(danmaku)) {
                    drawState.applyPaint(danmaku, paint, true);
                    // Ascent is negative, so subtracting it moves the baseline below top; e.g. top
                    // 100 with ascent -20 draws at y 120.
                    float currentPointY = top - paint.ascent();
                    float currentPointX = left;
                    // The offset shifts only the first pass; the fill pass below uses the
                    // unshifted position.
                    if (drawState.lastOffsetEnabled) {
                        currentPointX += drawState.offsetX;
                        currentPointY += drawState.offsetY;
                    }
                    drawShadowLine(danmaku, danmaku.lines[0], canvas, currentPointX, currentPointY, paint);
                }
                drawState.applyPaint(danmaku, paint, false);
                drawFillLine(danmaku, danmaku.lines[0], canvas, left, top - paint.ascent(), paint, requiresBitmap);
            } else {
                // Each line gets an equal share of the total height; e.g. paintHeight 60 over 3
                // lines puts line i's top at top + 20i.
                float oneLineHeight = danmaku.paintHeight / danmaku.lines.length;
                final int length = danmaku.lines.length;

                for (int i = 0; i < length; i++) {
                    // Null or empty lines are skipped but keep their slot, so later lines stay at
                    // the height of their own index.
                    if (danmaku.lines[i] == null || danmaku.lines[i].length() == 0) {
                        continue;
                    }

                    if (drawState.shouldDraw(danmaku)) {
                        drawState.applyPaint(danmaku, paint, true);
                        float currentPointY = i * oneLineHeight + top - paint.ascent();
                        float currentPointX = left;
                        if (drawState.lastOffsetEnabled) {
                            currentPointX += drawState.offsetX;
                            currentPointY += drawState.offsetY;
                        }
                        drawShadowLine(danmaku, danmaku.lines[i], canvas, currentPointX, currentPointY, paint);
                    }

                    drawState.applyPaint(danmaku, paint, false);
                    drawFillLine(danmaku, danmaku.lines[i], canvas, left, i * oneLineHeight + top - paint.ascent(), paint, requiresBitmap);
                }
            }
        } else {
            // With no split lines the whole text is drawn as one line, passing null so both passes
            // fall back to danmaku.text.
            if (drawState.shouldDraw(danmaku)) {
                drawState.applyPaint(danmaku, paint, true);
                float currentPointY = top - paint.ascent();
                float currentPointX = left;
                if (drawState.lastOffsetEnabled) {
                    currentPointX += drawState.offsetX;
                    currentPointY += drawState.offsetY;
                }
                drawShadowLine(danmaku, null, canvas, currentPointX, currentPointY, paint);
            }
            drawState.applyPaint(danmaku, paint, false);
            drawFillLine(danmaku, null, canvas, left, top - paint.ascent(), paint, requiresBitmap);
        }
    }

    public void drawShadowLine(Danmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else {
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    public void drawFillLine(Danmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean requiresBitmap) {
        // Positioned items drawn into a bitmap are filled fully opaque.
        if (requiresBitmap && danmaku instanceof SpecialDanmaku) {
            paint.setAlpha(255);
        }

        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else {
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    public Float getLineHeight(Paint paint) {
        // Keyed by text size only: the first paint measured at a given size sets the value every
        // later call with that size returns.
        Float textSize = paint.getTextSize();
        Float lineHeight = lineHeightCache.get(textSize);
        if (lineHeight == null) {
            Paint.FontMetrics fontPaintMetrics = paint.getFontMetrics();
            // Line height is descent minus ascent plus leading; e.g. ascent -20, descent 5 and
            // leading 2 give 27.
            lineHeight = (fontPaintMetrics.descent - fontPaintMetrics.ascent + fontPaintMetrics.leading);
            lineHeightCache.put(textSize, lineHeight);
        }
        return lineHeight;
    }
}
