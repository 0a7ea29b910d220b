package com.lorretec;

/**
 * One frame of the spinner: turns it a twelfth and comes back after a frame while it is shown.
 */
public final class SpinnerRunnable implements Runnable {
    public final SpinnerImageView view;

    public SpinnerRunnable(SpinnerImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotation = (view.rotation + 30) % 360;
        view.invalidate();
        if (view.attached) {
            view.postDelayed(this, view.frameDuration);
        }
    }
}
