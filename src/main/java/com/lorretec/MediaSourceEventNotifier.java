/*
 * Static notification helpers for media3 source events, one for each stage: format change, load
 * start, completion, error, cancellation and upstream discard. Each takes the
 * MediaSourceEventListener, the window index and the MediaPeriodId, plus the event's
 * MediaLoadData. The load start, completion, error and cancellation helpers also take a
 * LoadEventInfo describing that load.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventNotifier {

    public static void notifyDownstreamFormatChanged(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }

    public static void notifyLoadStarted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    public static void notifyLoadCompleted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    /**
     * Besides the load details, carries the IOException that ended the load and whether the load
     * was canceled.
     */
    public static void notifyLoadError(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {
    }

    public static void notifyUpstreamDiscarded(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }

    public static void notifyLoadCanceled(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }
}
