// Stand-in for media3's RtpDataChannel: only its factory, which may offer a fallback for another transport.
package androidx.media3.exoplayer.rtsp;

import com.lorretec.RtpUtil;

public interface RtpDataChannel {
    interface Factory {
        RtpDataChannel createAndOpenDataChannel(int trackId) throws java.io.IOException;

        default Factory createFallbackDataChannelFactory() {
            return RtpUtil.provideNullRtpFactory(this);
        }
    }
}
