/*
 * Image view that shows a spinner drawable and draws it rotated about its centre by the rotation
 * field. Attaching sets attached and posts spinRunnable; detaching clears attached. frameDuration
 * starts at 83 and is rescaled by speed.
 */
package com.lorretec;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.kaopiz.kprogresshud.R;

public class SpinnerImageView extends ImageView implements SpeedCallback {
    public boolean attached;
    public int frameDuration;
    public float rotation;
    public Runnable spinRunnable;

    public SpinnerImageView(Context context) {
        super(context);
        setImageResource(R.drawable.kprogresshud_spinner);
        this.frameDuration = 83;
        this.spinRunnable = new SpinnerRunnable(this);
    }

    @Override
    public void onSpeedChanged(float speed) {
        // Speed 2 gives 41 (83 / 2 truncated). Speed 0 gives Integer.MAX_VALUE, because a float
        // infinity casts to that.
        this.frameDuration = (int) (83.0f / speed);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        post(this.spinRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The pivot uses integer division, so a width of 101 rotates about x = 50.
        canvas.rotate(this.rotation, (float) (getWidth() / 2), (float) (getHeight() / 2));
        super.onDraw(canvas);
    }
}
