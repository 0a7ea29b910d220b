/*
 * Wipes a canvas to transparent pixels, choosing by two static switches between filling it with a
 * colour and drawing a canvas-sized rectangle with a shared CLEAR-mode paint.
 */
package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 清除canvas
 * */
public class ClearCanvas {
    public static boolean useDrawColor = true;
    public static boolean useClearMode = true;

    public static Paint clearPaint;
    static {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(0);
    }
    public static RectF clearRect;
    static {
        clearRect = new RectF();
    }

    public static void clear(Canvas canvas) {
        if(useDrawColor) {
            if(useClearMode) {
                // CLEAR mode sets every pixel to zero whatever was already drawn.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            else {
                canvas.drawColor(Color.TRANSPARENT);
            }
        }
        else {
            // The single static rectangle is resized to the whole canvas on each call instead of
            // allocating a new one.
            clearRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
            drawClearRect(canvas, clearRect);
        }
    }

    public static void drawClearRect(Canvas canvas, RectF rect) {
        // Empty or inverted rectangles are skipped, for example width 0, or a right edge left of
        // the left edge giving a negative width.
        if(rect.width() <= 0f || rect.height() <= 0f) {
            return;
        }
        canvas.drawRect(rect, clearPaint);
    }
}
