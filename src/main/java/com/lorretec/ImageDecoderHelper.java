/*
 * Static helpers that forward to an ImageDecoder: one dequeues an output buffer, the other casts
 * an untyped object to DecoderInputBuffer and queues it.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoder;

public final class ImageDecoderHelper {

  @Nullable
  public static Object dequeueOutput(ImageDecoder imageDecoder) {
    return imageDecoder.dequeueOutputBuffer_2();
  }

  public static void queueInput(ImageDecoder imageDecoder, Object object) {
    final DecoderInputBuffer objectCast = (DecoderInputBuffer) object;
    imageDecoder.queueInputBuffer(objectCast);
  }

}
