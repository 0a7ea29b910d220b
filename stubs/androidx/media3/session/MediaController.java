// Stand-in for media3's MediaController: talks to a session of this process; commands go out and answers come back as Bundles.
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
import com.lorretec.MediaControllerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class MediaController {
    /**
     * Always the main looper here. Media3's Builder lets a caller set the application looper, and
     * by default it uses the calling thread's looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Listener listener;
    private MediaSession session;
    private SessionToken connectedToken;
    private SessionCommands availableSessionCommands = SessionCommands.EMPTY;

    private MediaController(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isConnected() {
        return session != null;
    }

    public SessionToken getConnectedToken() {
        return connectedToken;
    }

    public SessionCommands getAvailableSessionCommands() {
        return availableSessionCommands;
    }

    /**
     * Before connecting or after release, session is null, so this throws NullPointerException.
     * Media3 instead ignores a call made on a controller that is not connected.
     */
    public void play() {
        session.playerCommand(this, Player.COMMAND_PLAY_PAUSE, session.getPlayer()::play);
    }

    public void pause() {
        session.playerCommand(this, Player.COMMAND_PLAY_PAUSE, session.getPlayer()::pause);
    }

    public void seekTo(long positionMs) {
        session.playerCommand(this, Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, () -> session.getPlayer().seekTo(positionMs));
    }

    public void prepare() {
        session.playerCommand(this, Player.COMMAND_PREPARE, session.getPlayer()::prepare);
    }

    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        List<Bundle> bundles = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            bundles.add((Bundle) MediaCallbackKind.kind0.apply(item));
        }
        session.setMediaItems(this, bundles, startIndex, startPositionMs);
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        session.setTrackSelectionParameters(parameters.toBundle());
    }

    public ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, Bundle args) {
        return answer(session.customCommand(this, command.toBundle(), args));
    }

    public ListenableFuture<SessionResult> setRating(Rating rating) {
        return answer(session.rating(this, rating));
    }

    /** The session's result crosses back as a Bundle and is read again on this side. */
    private ListenableFuture<SessionResult> answer(ListenableFuture<SessionResult> result) {
        Util.Pending<SessionResult> answer = new Util.Pending<>();
        result.addListener(() -> {
            Bundle bundle;
            try {
                bundle = result.get().toBundle();
            } catch (Exception e) {
                bundle = new SessionResult(SessionResult.RESULT_ERROR_UNKNOWN).toBundle();
            }
            answer.set((SessionResult) MediaCallbackKind.kind11.fromBundle(bundle));
        }, new HandlerExecutor(handler, 0));
        return answer;
    }

    ListenableFuture<SessionResult> receiveCustomCommand(Bundle command, Bundle args) {
        ListenableFuture<SessionResult> result = listener.onCustomCommand(this, (SessionCommand) MediaCallbackKind.kind9.fromBundle(command), args);
        Util.Pending<SessionResult> answer = new Util.Pending<>();
        result.addListener(() -> {
            try {
                answer.set((SessionResult) MediaCallbackKind.kind11.fromBundle(result.get().toBundle()));
            } catch (Exception e) {
                answer.set(new SessionResult(SessionResult.RESULT_ERROR_UNKNOWN));
            }
        }, new HandlerExecutor(handler, 0));
        return answer;
    }

    public void release() {
        if (session != null) {
            MediaSession old = session;
            session = null;
            old.disconnect(this);
            listener.onDisconnected(this);
        }
    }

    public static final class Builder {
        private final Context context;
        private final SessionToken token;
        private Listener listener = new Listener() {
        };

        public Builder(Context context, SessionToken token) {
            this.context = context;
            this.token = token;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Connects on the main thread; fails when no such session is up or it refuses. */
        public ListenableFuture<MediaController> buildAsync() {
            MediaController controller = new MediaController(context, listener);
            Util.Pending<MediaController> future = new Util.Pending<>();
            controller.handler.post(() -> {
                // Only sessions built in this process are found, through MediaSession's static
                // map. Media3's controller can also bind to a session in another process.
                MediaSession session = MediaSession.find(token);
                Bundle state = session == null ? null : session.connect(controller, context.getPackageName());
                if (state == null) {
                    future.setException(new SecurityException("Session rejected the connection request."));
                    return;
                }
                controller.session = session;
                controller.availableSessionCommands = (SessionCommands) MediaCallbackKind.kind10.fromBundle(state.getBundle("commands"));
                controller.connectedToken = (SessionToken) MediaCallbackKind.kind6.fromBundle(state.getBundle("token"));
                future.set(controller);
            });
            return future;
        }
    }

    /** Every method is optional: the defaults are MediaControllerCallbacks. */
    public interface Listener {
        default void onDisconnected(MediaController controller) {
            MediaControllerCallbacks.onDisconnected(this, controller);
        }

        default ListenableFuture<SessionResult> onCustomCommand(MediaController controller, SessionCommand command, Bundle args) {
            return MediaControllerCallbacks.onCustomCommand(this, controller, command, args);
        }
    }
}
