// Stand-in for media3's Timeline: one window per playlist item, with the duration its media declares.
package androidx.media3.common;

import java.util.Arrays;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(new long[0]);
    private final long[] windowDurationsMs;

    public Timeline(long[] windowDurationsMs) {
        this.windowDurationsMs = windowDurationsMs;
    }

    public int getWindowCount() {
        return windowDurationsMs.length;
    }

    /** C.TIME_UNSET for a live or not yet known window. */
    public long getWindowDurationMs(int windowIndex) {
        return windowDurationsMs[windowIndex];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timeline && Arrays.equals(((Timeline) o).windowDurationsMs, windowDurationsMs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(windowDurationsMs);
    }
}
