// Stand-in for media3's Log: hands the lines on to android.util.Log.
package androidx.media3.common.util;

public final class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        android.util.Log.e(tag, message, e);
    }
}
