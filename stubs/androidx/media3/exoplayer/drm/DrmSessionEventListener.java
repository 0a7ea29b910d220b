// Stand-in for media3's DrmSessionEventListener: hears a DRM session's life; its EventDispatcher posts each event to every listener's handler.
package androidx.media3.exoplayer.drm;

import android.os.Handler;
import android.util.Pair;

import androidx.media3.exoplayer.source.MediaSource;

import com.lorretec.DrmEventDispatcherTask;
import com.lorretec.EventDispatchTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each listener hears the stages of one DRM session. EventDispatcher keeps handler and listener
 * pairs, and for each event it posts one task per pair to that pair's handler. The task carries
 * the dispatcher, the listener and an event code. Unlike media3, this stub has no
 * removeEventListener and no dispatch method for session manager errors.
 */
public interface DrmSessionEventListener {
    default void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId id, int state) {}

    default void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId id) {}

    default void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId id, Exception error) {}

    default void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId id) {}

    default void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId id) {}

    default void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId id) {}

    final class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        private final List<Pair<Handler, DrmSessionEventListener>> listeners = new CopyOnWriteArrayList<>();

        public EventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public void addEventListener(Handler handler, DrmSessionEventListener listener) {
            listeners.add(Pair.create(handler, listener));
        }

        private void post(int kind) {
            for (Pair<Handler, DrmSessionEventListener> pair : listeners) {
                pair.first.post(new DrmEventDispatcherTask(this, pair.second, kind));
            }
        }

        public void drmSessionAcquired(int state) {
            for (Pair<Handler, DrmSessionEventListener> pair : listeners) {
                pair.first.post(new EventDispatchTask(this, pair.second, state, 1));
            }
        }

        public void drmKeysLoaded() {
            post(0);
        }

        public void drmKeysRestored() {
            post(1);
        }

        public void drmKeysRemoved() {
            post(2);
        }

        public void drmSessionReleased() {
            post(3);
        }

        public static void notifyDrmKeysLoaded(EventDispatcher d, DrmSessionEventListener l) {
            l.onDrmKeysLoaded(d.windowIndex, d.mediaPeriodId);
        }

        public static void notifyDrmKeysRestored(EventDispatcher d, DrmSessionEventListener l) {
            l.onDrmKeysRestored(d.windowIndex, d.mediaPeriodId);
        }

        public static void notifyDrmKeysRemoved(EventDispatcher d, DrmSessionEventListener l) {
            l.onDrmKeysRemoved(d.windowIndex, d.mediaPeriodId);
        }

        public static void notifyDrmSessionReleased(EventDispatcher d, DrmSessionEventListener l) {
            l.onDrmSessionReleased(d.windowIndex, d.mediaPeriodId);
        }

        public static void notifyDrmSessionAcquired(EventDispatcher d, DrmSessionEventListener l, int state) {
            l.onDrmSessionAcquired(d.windowIndex, d.mediaPeriodId, state);
        }
    }
}
