/*
 * Always returns null, whatever factory is passed, so callers must handle the Nullable result.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.rtsp.RtpDataChannel;

public final class RtpUtil {
    @Nullable
    public static RtpDataChannel.Factory provideNullRtpFactory(RtpDataChannel.Factory factory) {
        return null;
    }
}
