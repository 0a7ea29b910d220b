// Stand-in for media3's MediaSourceEventListener: hears a source's loads; the defaults are MediaSourceEventNotifier.
package androidx.media3.exoplayer.source;

import com.lorretec.MediaSourceEventNotifier;

import java.io.IOException;

public interface MediaSourceEventListener {
    /**
     * In media3 each of these defaults is empty; in this stub each one hands the event to
     * MediaSourceEventNotifier.
     */
    default void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        MediaSourceEventNotifier.notifyLoadStarted(this, windowIndex, id, info, data);
    }

    default void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        MediaSourceEventNotifier.notifyLoadCompleted(this, windowIndex, id, info, data);
    }

    default void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        MediaSourceEventNotifier.notifyLoadCanceled(this, windowIndex, id, info, data);
    }

    default void onLoadError(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        MediaSourceEventNotifier.notifyLoadError(this, windowIndex, id, info, data, error, wasCanceled);
    }

    default void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId id, MediaLoadData data) {
        MediaSourceEventNotifier.notifyUpstreamDiscarded(this, windowIndex, id, data);
    }

    default void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId id, MediaLoadData data) {
        MediaSourceEventNotifier.notifyDownstreamFormatChanged(this, windowIndex, id, data);
    }
}
