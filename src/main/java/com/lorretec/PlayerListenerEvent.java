/*
 * Holds one pending listener notification for a media3 ListenerSet. The payload and index are
 * captured at construction. Each time the set invokes the event for a listener, kind chooses which
 * SimpleBasePlayer notify helper receives them together with that listener.
 */
package com.lorretec;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final int index;
    public final Object payload;

    /**
     * Arguments come in the order payload, index, kind, which differs from the order the fields
     * are declared in.
     */
    public PlayerListenerEvent(Object payload, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 needs a SimpleBasePlayer.State payload, and any other kind needs a MediaItem; a
        // mismatched payload throws ClassCastException.
        switch (this.kind) {
            case 0:
                SimpleBasePlayer.notifyTimelineChanged((SimpleBasePlayer.State) this.payload, this.index, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.notifyMediaItemTransition((MediaItem) this.payload, this.index, (Player.Listener) obj);
                return;
        }
    }
}
