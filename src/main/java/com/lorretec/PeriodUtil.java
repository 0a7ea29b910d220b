/*
 * A helper that ignores its period and list arguments and always returns the immutable empty list
 * from Collections.
 */
package com.lorretec;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public final class PeriodUtil {
   public static List emptyList(MediaPeriod period, List list) {
      return Collections.emptyList();
   }
}
