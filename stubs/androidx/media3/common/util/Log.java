// Stand-in for media3's Log (no player library here): hands on to android.util.Log.
package androidx.media3.common.util;

public final class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
