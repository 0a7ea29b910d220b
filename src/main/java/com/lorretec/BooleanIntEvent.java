/*
 * An event that ListenerSet delivers to each AnalyticsListener. It carries an event time, a
 * boolean and an int, and invoke picks one of three DefaultAnalyticsCollector calls by eventType.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class BooleanIntEvent implements ListenerSet.Event {
    /**
     * 0 selects the play-when-ready call and 1 the device-volume call; any other value selects the
     * player-state call.
     */
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final boolean flag;

    /**
     * eventType selects which collector call invoke makes.
     */
    public BooleanIntEvent(AnalyticsListener.EventTime eventTime, boolean flag, int windowIndex, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.flag = flag;
        this.windowIndex = windowIndex;
    }

    /**
     * The order of the int and boolean parameters is all that tells this constructor from the
     * four-argument one; both fill the same fields.
     */
    public BooleanIntEvent(AnalyticsListener.EventTime eventTime, int windowIndex, boolean flag) {
        // This constructor always produces type 1.
        this.eventType = 1;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        // Throws ClassCastException if the set holds listeners of another type.
        AnalyticsListener arg1 = (AnalyticsListener) listener;
        // Type 0 and type 1 pass flag and windowIndex in different orders. Any value other than 0
        // or 1 falls to the default call.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.notifyPlayWhenReadyChanged(this.eventTime, this.flag, this.windowIndex, arg1);
                return;
            case 1:
                DefaultAnalyticsCollector.notifyDeviceVolumeChanged(this.eventTime, this.windowIndex, this.flag, arg1);
                return;
            default:
                DefaultAnalyticsCollector.notifyPlayerStateChanged(this.eventTime, this.flag, this.windowIndex, arg1);
                return;
        }
    }
}
