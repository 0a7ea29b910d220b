package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Scales an image to width x height (a size of 0 keeps the image's), filling it and cropping the
 * middle when centerCrop is set, and rounds its corners; margin leaves a clear border. Its key
 * tells the results apart in the memory cache.
 */
public class RoundTransformation implements BitmapTransform {
    public final String key;
    public boolean centerCrop;
    public int width;
    public int height;
    public int radius;
    public int margin;

    public RoundTransformation(String key) {
        this.key = key;
    }

    public void setCornerRadius(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int outWidth = width > 0 ? width : source.getWidth();
        int outHeight = height > 0 ? height : source.getHeight();
        float scaleX = (float) outWidth / source.getWidth();
        float scaleY = (float) outHeight / source.getHeight();
        Matrix matrix = new Matrix();
        if (centerCrop) {
            float scale = Math.max(scaleX, scaleY);
            matrix.setScale(scale, scale);
            matrix.postTranslate((outWidth - source.getWidth() * scale) / 2, (outHeight - source.getHeight() * scale) / 2);
        } else {
            matrix.setScale(scaleX, scaleY);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(margin, margin, outWidth - margin, outHeight - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String key() {
        return key;
    }
}
