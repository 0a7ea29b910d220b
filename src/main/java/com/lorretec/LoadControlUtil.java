/*
 * Adapters between the two LoadControl call shapes for track selection and playback start. The
 * deprecated overloads take no timeline or media period id and forward to the fuller LoadControl
 * methods using Timeline.EMPTY and LoadControl.EMPTY_MEDIA_PERIOD_ID. The fuller overloads do the
 * opposite: they drop those two arguments and call the shorter LoadControl methods.
 */
package com.lorretec;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class LoadControlUtil {
   @Deprecated
   public static void onTracksSelected(LoadControl loadControl, Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
      // Timeline.EMPTY and EMPTY_MEDIA_PERIOD_ID fill the two parameters that this older signature
      // lacks.
      loadControl.onTracksSelected(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, renderers, trackGroups, trackSelections);
   }

   public static void onTracksSelected(LoadControl loadControl, Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
      // timeline and mediaPeriodId are accepted here but not passed on.
      loadControl.onTracksSelected(renderers, trackGroups, trackSelections);
   }

   @Deprecated
   public static boolean shouldStartPlayback(LoadControl loadControl, long durationUs, float playbackSpeed, boolean rebuffering, long maxRebufferStartDurationUs) {
      // Same padding as the deprecated onTracksSelected, with the buffering arguments passed
      // through unchanged.
      return loadControl.shouldStartPlayback(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, durationUs, playbackSpeed, rebuffering, maxRebufferStartDurationUs);
   }

   public static boolean shouldStartPlayback(LoadControl loadControl, Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, long durationUs, float playbackSpeed, boolean rebuffering, long maxRebufferStartDurationUs) {
      // timeline and mediaPeriodId are dropped; the remaining four values are forwarded in the
      // same order.
      return loadControl.shouldStartPlayback(durationUs, playbackSpeed, rebuffering, maxRebufferStartDurationUs);
   }
}
