package com.lorretec;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A popup animation described by its values; buildAnimation makes the Animation that plays them.
 */
public abstract class BaseAnimationConfig<T> {
    public final boolean fillAfter;
    public final boolean fillBefore;
    public long duration = 300;
    public Interpolator interpolator = new DecelerateInterpolator();

    public BaseAnimationConfig(boolean fillAfter, boolean fillBefore) {
        this.fillAfter = fillAfter;
        this.fillBefore = fillBefore;
    }

    /** reverse asks for the way back; the values already say which way they run. */
    public abstract Animation buildAnimation(boolean reverse);

    public abstract void resetValues();
}
