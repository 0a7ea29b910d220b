/*
 * Groups seven static hooks, one per DownloadManager listener event, each taking the listener and
 * the manager plus that event's data. Every body is empty, so calling any of them has no effect
 * and returns at once; none forwards to the listener.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;

public final class DownloadListenerEvents {
    /**
     * The download passed in is neither read nor changed.
     */
    public static void onDownloadAdded(DownloadManager.Listener downloadListener, DownloadManager downloadManager, Download download) {
    }

    public static void onDownloadChanged(DownloadManager.Listener downloadListener, DownloadManager downloadManager, Download download, @Nullable Exception exc) {
    }

    public static void onDownloadsPausedChanged(DownloadManager.Listener downloadListener, DownloadManager downloadManager, boolean z) {
    }

    public static void onIdle(DownloadManager.Listener downloadListener, DownloadManager downloadManager) {
    }

    public static void onInitialized(DownloadManager.Listener downloadListener, DownloadManager downloadManager, boolean z) {
    }

    public static void onRequirementsStateChanged(DownloadManager.Listener downloadListener, DownloadManager downloadManager, Requirements requirements, int i) {
    }

    public static void onWaitingForRequirements(DownloadManager.Listener downloadListener, DownloadManager downloadManager) {
    }
}
