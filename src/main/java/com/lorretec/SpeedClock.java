/*
 * A single shared clock, reached through InstanceHolder.instance, whose reading advances by the
 * real time since the last call multiplied by speed.
 */
package com.lorretec;

import android.os.SystemClock;

// 按速度倍率累计经过的时间
public class SpeedClock {
    public static class InstanceHolder {
        public static SpeedClock instance = new SpeedClock();
    }

    private SpeedClock() {
    }

    public long accumulated = 0;
    public float speed = 1.0f;
    public final long startTime = SystemClock.elapsedRealtime();
    public long lastTime = SystemClock.elapsedRealtime();

    public long elapsedTime() {
        long duration;
        long currentTime = SystemClock.elapsedRealtime();
        // Example: 200 ms at speed 1.5 adds 300 ms; the result is startTime plus that running
        // total.
        duration = (long) ((currentTime - lastTime) * speed);
        lastTime = currentTime;
        accumulated += duration;
        return accumulated + startTime;
    }

}
