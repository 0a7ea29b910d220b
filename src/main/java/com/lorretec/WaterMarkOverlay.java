/*
 * Draws rows of repeated, rotated text over an activity's content as a watermark. The shared
 * instance holds the text, the color, the size in scaled pixels and the angle. addWatermark copies
 * these values into a new drawable, so later changes to the instance do not alter overlays already
 * added. The drawable becomes the background of a full-size FrameLayout tagged "water" that is
 * added on top of the content view.
 */
package com.lorretec;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaterMarkOverlay {
    public static WaterMarkOverlay instance;
    public String text;
    public int color;
    public float textSize;
    public float angle;

    public WaterMarkOverlay() {
        this.text = "";
        // The color is in ARGB form with alpha 0xAE, so the text is partly see-through; -25 is the
        // canvas rotation in degrees.
        this.color = 0xAEAEAEAE;
        this.textSize = 18;
        this.angle = -25;
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static WaterMarkOverlay getInstance() {
        if (instance == null) {
            synchronized (WaterMarkOverlay.class) {
                instance = new WaterMarkOverlay();
            }
        }
        return instance;
    }

    public void addWatermark(Activity activity) {
        WaterMarkDrawable drawable = new WaterMarkDrawable();
        drawable.text = this.text;
        drawable.color = this.color;
        drawable.textSize = this.textSize;
        drawable.angle = this.angle;
        // The overlay is added last to android.R.id.content, so it draws above the existing
        // children.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackground(drawable);
        frameLayout.setTag("water");
        decorView.addView(frameLayout);
    }

    public class WaterMarkDrawable extends Drawable {

        public Paint paint;
        public String text;
        public int color;
        public float textSize;
        public float angle;

        public WaterMarkDrawable() {
            paint = new Paint();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The right and bottom edges of the bounds are read as the width and height.
            int width = getBounds().right;
            int height = getBounds().bottom;
            // The bounds' diagonal is the span the rows must cover once the canvas is rotated;
            // rows are a tenth of it apart. Example: for 1080 by 1920 the diagonal truncates to
            // 2202, the spacing is 220, and ten rows fall at y = 220, 440 ... 2200.
            int lineCount = (int) Math.sqrt(height * height + width * width);
            paint.setColor(color);
            // Converts scaled pixels to pixels with the system scaledDensity and rounds to the
            // nearest whole pixel: 18 at density 2.0 gives 36.5, cast to 36.
            paint.setTextSize((int) (textSize * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));
            paint.setAntiAlias(true);
            float textWidth = paint.measureText(text);
            canvas.drawColor(Color.TRANSPARENT);
            // Rotates about the canvas origin, so every row below is placed in rotated
            // coordinates.
            canvas.rotate(angle);
            int index = 0;
            int space = lineCount / 10;
            for (int spaceIndex = lineCount / 10; spaceIndex <= lineCount; spaceIndex += space) {
                // alternate rows are shifted by one text width
                float fromX = -width + (index % 2) * textWidth;
                // Each row runs from -width to width so the rotated text still reaches the edges.
                // Copies are two text widths apart, which leaves a one-text-width gap. An empty
                // text has no width to step by, so nothing is drawn.
                while (textWidth > 0 && fromX < width) {
                    canvas.drawText(text, fromX, spaceIndex, paint);
                    fromX += textWidth * 2;
                }
                index += 1;
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the text is painted and the rest stays
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * Color filter and alpha requests are accepted but have no effect; transparency comes only
         * from the paint color.
         */
        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        }
    }

}
