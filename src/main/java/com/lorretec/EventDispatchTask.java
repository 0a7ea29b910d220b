/*
 * Packs one deferred action into a Runnable, chosen by kind. Kind 0 notifies a listener set with a
 * flag and an event. Kind 1 tells a DRM event dispatcher that a session was acquired. Any other
 * kind marks a history entry as clicked and refreshes its row. target, payload and argument hold
 * that kind's objects and are cast in run.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.HistoryActivity;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int argument;

    /**
     * Listener-set form, which always uses kind 0.
     */
    public EventDispatchTask(CopyOnWriteArraySet listeners, int eventFlag, ListenerSet.Event event) {
        this.kind = 0;
        this.target = listeners;
        this.argument = eventFlag;
        this.payload = event;
    }

    /**
     * General form: target and payload must have the types that run casts to for the given kind,
     * or run throws ClassCastException.
     */
    public EventDispatchTask(Object target, Object payload, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenerSet.iterateListeners((CopyOnWriteArraySet) this.target, this.argument, (ListenerSet.Event) this.payload);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.notifyDrmSessionAcquired((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.payload, this.argument);
                return;
            default:
                HistoryActivity activity = (HistoryActivity) this.target;
                VodInfo vodInfo = (VodInfo) this.payload;
                int position = this.argument;
                Objects.requireNonNull(activity);
                // The flag is set before the row refresh so the redrawn row reflects it.
                vodInfo.hasClicked = true;
                activity.historyAdapter.notifyItemChanged(position);
        }
    }
}
