/*
 * Draws a 40 dp round progress badge: a white pie wedge sized by the percentage, inside a thin
 * white ring. accept stores the value, and onDraw turns it into the wedge angle using bounds that
 * onSizeChanged computes.
 */
package com.lorretec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CircleProgressView extends View implements IntCallback {
    public Paint circlePaint;

    public RectF arcBounds;

    /**
     * Percentage from 0 to 100; the default of 100 draws a full disc.
     */
    public int progress = 100;
    public Paint strokePaint;

    public CircleProgressView(Context context) {
        super(context);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setStrokeWidth(AppUtils.dpToPx(0.1f, getContext()));
        circlePaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AppUtils.dpToPx(2.0f, getContext()));
        strokePaint.setColor(Color.WHITE);
        arcBounds = new RectF();
    }

    @Override
    public void accept(int value) {
        // Only stores the value; the wedge changes the next time the view is drawn.
        this.progress = value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The start angle of 270 degrees puts the wedge's origin at the top; e.g. progress 25
        // gives 25 * 360 / 100 = 90 degrees, a quarter turn clockwise.
        float sweepAngle = progress * 360.0f / 100;
        canvas.drawArc(arcBounds, 270f, sweepAngle, true, circlePaint);
        int spacing = AppUtils.dpToPx(4.0f, getContext());
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - spacing, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = AppUtils.dpToPx(40.0f, getContext());
        // Ignores the parent's measure specs and always takes a 40 dp square.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int spacing = AppUtils.dpToPx(4.0f, getContext());
        arcBounds.set(spacing, spacing, w - spacing, h - spacing);
    }
}
