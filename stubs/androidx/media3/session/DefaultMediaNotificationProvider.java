// Stand-in for media3's DefaultMediaNotificationProvider: only the notification ids of a session.
package androidx.media3.session;

public final class DefaultMediaNotificationProvider {
    public static final int DEFAULT_NOTIFICATION_ID = 1001;

    public interface NotificationIdProvider {
        int getNotificationId(MediaSession mediaSession);
    }

    public static int defaultNotificationId(MediaSession mediaSession) {
        return DEFAULT_NOTIFICATION_ID;
    }

    /**
     * Unlike media3's Builder, this one cannot be built or configured.
     */
    public static final class Builder {
        public static int defaultNotificationId(MediaSession mediaSession) {
            return DEFAULT_NOTIFICATION_ID;
        }
    }
}
