/*
 * Bridges two Media3 listener callbacks to static handlers on the wrapped object. Cache-write
 * progress is forwarded to ProgressiveDownloader.onProgress, and requirement-state changes are
 * forwarded to DownloadManager.onRequirementsStateChanged.
 */
package com.lorretec;

import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

public final class DownloadProgressAdapter implements RequirementsWatcher.Listener, CacheWriter.ProgressListener {
    /**
     * Cast on each callback, so it must be a ProgressiveDownloader when used as a progress
     * listener and a DownloadManager when used as a requirements listener, or a ClassCastException
     * follows.
     */
    public final Object delegate;

    public DownloadProgressAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override // androidx.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long length, long cached, long newlyCached) {
        ProgressiveDownloader.onProgress((ProgressiveDownloader) this.delegate, length, cached, newlyCached);
    }

    @Override // androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        DownloadManager.onRequirementsStateChanged((DownloadManager) this.delegate, requirementsWatcher, notMetRequirements);
    }
}
