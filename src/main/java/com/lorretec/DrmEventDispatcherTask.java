/*
 * A Runnable that delivers one DRM session event to one listener through a Media3 EventDispatcher,
 * with the event chosen by kind when the task is built.
 */
package com.lorretec;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventDispatcherTask implements Runnable {
    public final int kind;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventDispatcherTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 reports keys loaded, 1 keys restored and 2 keys removed; any other value, negatives
        // included, reports the session released.
        switch (this.kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher.notifyDrmKeysLoaded(this.dispatcher, this.listener);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.notifyDrmKeysRestored(this.dispatcher, this.listener);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.notifyDrmKeysRemoved(this.dispatcher, this.listener);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.notifyDrmSessionReleased(this.dispatcher, this.listener);
                return;
        }
    }
}
