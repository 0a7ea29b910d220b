/*
 * Wraps a LivePlayActivity and an int mode, both fixed at construction, as a Runnable, so one of
 * two activity actions can be handed to code that runs it later.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class ActivityActionRunnable implements Runnable {
    public final int mode;
    public final LivePlayActivity activity;

    public ActivityActionRunnable(LivePlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 calls runPrimaryAction; every other value, negatives included, calls
        // runSecondaryAction.
        switch (mode) {
            case 0:
                LivePlayActivity activity = this.activity;
                activity.runPrimaryAction();
                return;
            default:
                LivePlayActivity activity2 = this.activity;
                activity2.runSecondaryAction();
                return;
        }
    }
}
