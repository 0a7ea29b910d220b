/*
 * Contract mapping one Bitmap to another, with a string key naming the transform.
 */
package com.lorretec;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);

    String key();
}
