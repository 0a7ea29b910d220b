// Stand-in for media3's MediaSession: a session in this process that answers its controllers through its Callback; what passes between them travels as Bundles.
package androidx.media3.session;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Rating;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;

import com.lorretec.HandlerExecutor;
import com.lorretec.ListenableFuture;
import com.lorretec.MediaCallbackKind;
import com.lorretec.MediaControllerReleaser;
import com.lorretec.MediaSessionCallbacks;
import com.lorretec.TrackBundleCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSession {
    /**
     * Lookup stays within this process. Media3 lets controllers in other processes reach a session
     * through its service.
     */
    private static final Map<String, MediaSession> SESSIONS = new HashMap<>();
    private final Player player;
    private final Callback callback;
    private final String id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<MediaController, ControllerInfo> controllers = new HashMap<>();

    private MediaSession(Player player, Callback callback, String id) {
        this.player = player;
        this.callback = callback;
        this.id = id;
    }

    public Player getPlayer() {
        return player;
    }

    public SessionToken getToken() {
        return new SessionToken(id);
    }

    public void release() {
        SESSIONS.remove(id);
        for (MediaController controller : new ArrayList<>(controllers.keySet())) {
            handler.post(new MediaControllerReleaser(controller, 0));
        }
    }

    static MediaSession find(SessionToken token) {
        return SESSIONS.get(token.sessionId);
    }

    /** A controller's connection request; null when the callback refuses it. */
    Bundle connect(MediaController controller, String packageName) {
        ControllerInfo info = new ControllerInfo(packageName);
        ConnectionResult result = callback.onConnect(this, info);
        if (!result.isAccepted) {
            return null;
        }
        controllers.put(controller, info);
        callback.onPostConnect(this, info);
        Bundle state = new Bundle();
        state.putBundle("commands", result.availableSessionCommands.toBundle());
        state.putBundle("token", getToken().toBundle());
        return state;
    }

    void disconnect(MediaController controller) {
        ControllerInfo info = controllers.remove(controller);
        if (info != null) {
            callback.onDisconnected(this, info);
        }
    }

    /** A player command runs only when the callback allows it. */
    void playerCommand(MediaController controller, int command, Runnable action) {
        if (callback.onPlayerCommandRequest(this, controllers.get(controller), command) == SessionResult.RESULT_SUCCESS) {
            action.run();
        }
    }

    ListenableFuture<SessionResult> customCommand(MediaController controller, Bundle command, Bundle args) {
        return callback.onCustomCommand(this, controllers.get(controller), (SessionCommand) MediaCallbackKind.kind9.fromBundle(command), args);
    }

    ListenableFuture<SessionResult> rating(MediaController controller, Rating rating) {
        return callback.onSetRating(this, controllers.get(controller), rating);
    }

    void setMediaItems(MediaController controller, List<Bundle> items, int startIndex, long startPositionMs) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (Bundle item : items) {
            mediaItems.add(MediaItem.fromBundle(item));
        }
        ListenableFuture<MediaItemsWithStartPosition> future =
                callback.onSetMediaItems(this, controllers.get(controller), mediaItems, startIndex, startPositionMs);
        future.addListener(() -> {
            try {
                MediaItemsWithStartPosition result = future.get();
                player.setMediaItems(result.mediaItems, result.startIndex, result.startPositionMs);
            } catch (Exception e) {
                // Items that cannot be played leave the playlist as it was.
            }
        }, new HandlerExecutor(handler, 1));
    }

    void setTrackSelectionParameters(Bundle parameters) {
        player.setTrackSelectionParameters((TrackSelectionParameters) TrackBundleCreator.PARAMETERS.fromBundle(parameters));
    }

    /** Sends a custom command to one controller; its answer comes back as a Bundle. */
    public ListenableFuture<SessionResult> sendCustomCommand(ControllerInfo controller, SessionCommand command, Bundle args) {
        for (Map.Entry<MediaController, ControllerInfo> entry : controllers.entrySet()) {
            if (entry.getValue() == controller) {
                return entry.getKey().receiveCustomCommand(command.toBundle(), args);
            }
        }
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_UNKNOWN));
    }

    public List<ControllerInfo> getConnectedControllers() {
        return new ArrayList<>(controllers.values());
    }

    public static final class Builder {
        private final Player player;
        private Callback callback = new Callback() {
        };
        private String id = "";

        /**
         * The context is ignored. Media3's Builder requires it and keeps it for the session.
         */
        public Builder(Context context, Player player) {
            this.player = player;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public MediaSession build() {
            if (SESSIONS.containsKey(id)) {
                throw new IllegalStateException("Session ID must be unique. ID=" + id);
            }
            MediaSession session = new MediaSession(player, callback, id);
            SESSIONS.put(id, session);
            return session;
        }
    }

    /**
     * Only the package name is kept. Media3's ControllerInfo also gives the controller's uid, its
     * version and its connection hints.
     */
    public static final class ControllerInfo {
        public final String packageName;

        ControllerInfo(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Only session commands are carried. Media3's ConnectionResult also holds the player commands
     * granted to the controller.
     */
    public static final class ConnectionResult {
        public final boolean isAccepted;
        public final SessionCommands availableSessionCommands;

        private ConnectionResult(boolean isAccepted, SessionCommands availableSessionCommands) {
            this.isAccepted = isAccepted;
            this.availableSessionCommands = availableSessionCommands;
        }

        public static ConnectionResult reject() {
            return new ConnectionResult(false, SessionCommands.EMPTY);
        }

        public static final class AcceptedResultBuilder {
            private SessionCommands sessionCommands = SessionCommands.EMPTY;

            /**
             * The session is ignored, and commands start empty. Media3 starts from its default
             * session commands for the given session.
             */
            public AcceptedResultBuilder(MediaSession session) {
            }

            public AcceptedResultBuilder setAvailableSessionCommands(SessionCommands sessionCommands) {
                this.sessionCommands = sessionCommands;
                return this;
            }

            public ConnectionResult build() {
                return new ConnectionResult(true, sessionCommands);
            }
        }
    }

    public static final class MediaItemsWithStartPosition {
        public final List<MediaItem> mediaItems;
        public final int startIndex;
        public final long startPositionMs;

        public MediaItemsWithStartPosition(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
            this.mediaItems = mediaItems;
            this.startIndex = startIndex;
            this.startPositionMs = startPositionMs;
        }
    }

    /** Every method is optional: the defaults are MediaSessionCallbacks. */
    public interface Callback {
        default ConnectionResult onConnect(MediaSession session, ControllerInfo controller) {
            return MediaSessionCallbacks.connect(this, session, controller);
        }

        default void onPostConnect(MediaSession session, ControllerInfo controller) {
            MediaSessionCallbacks.onPostConnect(this, session, controller);
        }

        default void onDisconnected(MediaSession session, ControllerInfo controller) {
            MediaSessionCallbacks.onDisconnected(this, session, controller);
        }

        @Deprecated
        default int onPlayerCommandRequest(MediaSession session, ControllerInfo controller, int playerCommand) {
            return MediaSessionCallbacks.onPlayerCommand(this, session, controller, playerCommand);
        }

        default ListenableFuture<SessionResult> onCustomCommand(MediaSession session, ControllerInfo controller, SessionCommand customCommand, Bundle args) {
            return MediaSessionCallbacks.sendCustomCommand(this, session, controller, customCommand, args);
        }

        default ListenableFuture<SessionResult> onSetRating(MediaSession session, ControllerInfo controller, Rating rating) {
            return MediaSessionCallbacks.setRating(this, session, controller, rating);
        }

        default ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession session, ControllerInfo controller, List mediaItems) {
            return MediaSessionCallbacks.addMediaItems(this, session, controller, mediaItems);
        }

        default ListenableFuture<MediaItemsWithStartPosition> onSetMediaItems(MediaSession session, ControllerInfo controller,
                List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
            return MediaSessionCallbacks.addMediaItemsWithStartPosition(this, session, controller, mediaItems, startIndex, startPositionMs);
        }
    }
}
