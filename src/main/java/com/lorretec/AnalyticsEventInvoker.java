/*
 * Wraps one player analytics event so a listener set can deliver it to each registered listener
 * later: the constructor stores the event time and a numeric event code, and invoke casts whatever
 * listener it is handed and forwards both values to the matching static notify method on
 * DefaultAnalyticsCollector.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    /**
     * Selects which notification invoke sends; codes 0 to 4 each have their own case, and any
     * other value falls through to the player-released notification.
     */
    public final int eventType;

    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int i) {
        eventType = i;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.notifyDrmKeysLoaded(eventTime, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.notifyDrmKeysRestored(eventTime, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.notifyDrmKeysRemoved(eventTime, (AnalyticsListener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.notifyDrmSessionReleased(eventTime, (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.notifySeekStarted(eventTime, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.notifyPlayerReleased(eventTime, (AnalyticsListener) obj);
                return;
        }
    }
}
