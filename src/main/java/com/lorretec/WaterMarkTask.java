package com.lorretec;

/**
 * The end of a watermark's time: ActionRunnable kind 16 removes it and stores, under its first
 * key and id, that it was removed.
 */
public class WaterMarkTask {
    public final String id;

    public WaterMarkTask(String id) {
        this.id = id;
    }

    public String[] getKeys() {
        return new String[]{"water_mark_removed_"};
    }
}
