package com.lorretec;

import android.app.Activity;

/**
 * Lays a watermark of its text over the open screens for a while, once: when its time is over,
 * ActionRunnable kind 16 removes it and stores, under its first key and id, that it was removed.
 */
public class WaterMarkTask implements Runnable {
    public static final long SHOW_MILLIS = 10_000;
    /** The mark's text. */
    public final String id;

    public WaterMarkTask(String id) {
        this.id = id;
    }

    public String[] getKeys() {
        return new String[]{"water_mark_removed_"};
    }

    @Override
    public void run() {
        if (AppUtils.get(getKeys()[0] + id, false)) {
            return;
        }
        WaterMarkOverlay overlay = WaterMarkOverlay.getInstance();
        overlay.text = id;
        for (Activity activity : com.blankj.utilcode.util.UtilsBridge.getActivityList()) {
            overlay.addWatermark(activity);
        }
        BackgroundTask.mainHandler.postDelayed(new ActionRunnable(this, 16), SHOW_MILLIS);
    }
}
