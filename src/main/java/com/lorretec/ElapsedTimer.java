/*
 * Keeps the last timestamp and the gap to it: update(150) after 100 stores and returns 50, and
 * advanceBy(v) returns v.
 */
package com.lorretec;

public class ElapsedTimer {
    public long lastTimestamp;
    public long delta;

    public long advanceBy(long v) {
        return update(this.lastTimestamp + v);
    }

    public long update(long timestamp) {
        long elapsed = timestamp - this.lastTimestamp;
        this.delta = elapsed;
        this.lastTimestamp = timestamp;
        return elapsed;
    }
}
