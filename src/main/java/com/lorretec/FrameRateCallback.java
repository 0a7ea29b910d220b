/*
 * Frame-timer callback that works out a RenderHandler's timing values from the display refresh
 * rate of the view's Activity, then runs the follow-up task it was given.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;

public class FrameRateCallback implements FrameTimer.Callback{
    public final RenderHandler owner;
    public final Runnable callback;
    public FrameRateCallback(RenderHandler owner, Runnable callback){
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void computeFrameInterval() {
        int frameIntervalMs;
        owner.settings.getClass();
        Context context = owner.view.getContext();
        try {
            // The frame period in milliseconds is clamped to 1..16, so 60 Hz gives 16 and 120 Hz
            // gives 8. Any failure, such as a context that is not an Activity, falls back to 16.
            frameIntervalMs = Math.min(16, Math.max(1, (int) (1000 / ((Activity) context).getWindowManager().getDefaultDisplay().getRefreshRate())));
        } catch (Throwable e) {
            e.printStackTrace();
            frameIntervalMs = 16;
        }
        long j = frameIntervalMs;
        // With a 16 ms period, refreshDelay is max(33, 40) = 40 and slowRefreshDelay is 100.
        // frameInterval stays 16 because (16/15)*15 = 15 is smaller.
        owner.refreshDelay = Math.max(33L, (long) (j * 2.5f));
        owner.slowRefreshDelay = (long) ((float) owner.refreshDelay * 2.5f);
        owner.frameInterval = Math.max(j, (j / 15) * 15);
        callback.run();
    }
}
