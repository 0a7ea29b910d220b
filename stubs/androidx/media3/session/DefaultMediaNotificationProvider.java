// Stand-in for media3's DefaultMediaNotificationProvider: only the notification id of a session.
package androidx.media3.session;

import com.lorretec.MediaCallbackKind;

public final class DefaultMediaNotificationProvider {
    public static final int DEFAULT_NOTIFICATION_ID = 1001;
    private final NotificationIdProvider idProvider;

    public DefaultMediaNotificationProvider(NotificationIdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public int getNotificationId(MediaSession session) {
        return idProvider.getNotificationId(session);
    }

    public interface NotificationIdProvider {
        int getNotificationId(MediaSession mediaSession);
    }

    public static int OooO00o(MediaSession mediaSession) {
        return DEFAULT_NOTIFICATION_ID;
    }

    public static final class Builder {
        private NotificationIdProvider idProvider = MediaCallbackKind.kind1;

        public Builder setNotificationId(int notificationId) {
            idProvider = session -> notificationId;
            return this;
        }

        public DefaultMediaNotificationProvider build() {
            return new DefaultMediaNotificationProvider(idProvider);
        }

        public static int OooO00o(MediaSession mediaSession) {
            return DEFAULT_NOTIFICATION_ID;
        }
    }
}
