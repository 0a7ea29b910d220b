// Stand-in for media3's Clock: the system clock, which Robolectric drives in tests.
package androidx.media3.common.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
