/*
 * Packages the arguments of a decoder-initialized analytics event so that a listener set can
 * deliver the same event to each registered listener. The constructor captures the event time,
 * decoder name, two long values and a kind selector. invoke then unpacks them and passes them,
 * with the listener it receives, to the matching static notifier on DefaultAnalyticsCollector.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Holds one analytics event for replay to every listener. Kind 0 calls
 * notifyVideoDecoderInitialized; any other kind calls notifyAudioDecoderInitialized.
 */
public final class AnalyticsEventDispatch implements ListenerSet.Event {
   /**
    * The selector is fixed at construction. Only 0 is singled out, so 1, 2 or any negative value
    * all take the audio path.
    */
   public final int kind;
   public final AnalyticsListener.EventTime time;
   /**
    * Both longs pass through unchanged as the third and fourth notifier arguments, in this order.
    */
   public final long firstLong;
   public final long secondLong;
   public final String eventName;

   public AnalyticsEventDispatch(AnalyticsListener.EventTime time, String eventName, long firstLong, long secondLong, int kind) {
      this.kind = kind;
      this.time = time;
      this.eventName = eventName;
      this.firstLong = firstLong;
      this.secondLong = secondLong;
   }

   @Override
   public final void invoke(Object object) {
      AnalyticsListener.EventTime eventTime;
      String name;
      long first;
      long second;
      switch (this.kind) {
         case 0:
            eventTime = this.time;
            name = this.eventName;
            first = this.firstLong;
            second = this.secondLong;
            DefaultAnalyticsCollector.notifyVideoDecoderInitialized(eventTime, name, first, second, (AnalyticsListener) object);
            break;
         default:
            eventTime = this.time;
            name = this.eventName;
            first = this.firstLong;
            second = this.secondLong;
            DefaultAnalyticsCollector.notifyAudioDecoderInitialized(eventTime, name, first, second, (AnalyticsListener) object);
      }
   }
}
