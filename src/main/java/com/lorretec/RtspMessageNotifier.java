/*
 * Groups two static hooks that take an RTSP message listener and an exception, the second also
 * taking a list of headers.
 */
package com.lorretec;

import androidx.media3.exoplayer.rtsp.RtspMessageChannel;

import java.util.List;

/** Hooks taking a {@link RtspMessageChannel.MessageListener}; both do nothing. */
public final class RtspMessageNotifier {
  public static void notifyError(final RtspMessageChannel.MessageListener messageListener, Exception e) {

  }
  public static void notifyListError(
      final RtspMessageChannel.MessageListener messageListener, List headers, Exception e) {

  }
}
