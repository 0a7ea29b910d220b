// Stand-in for media3's RtspMessageChannel: only the listener of RTSP messages.
package androidx.media3.exoplayer.rtsp;

import com.lorretec.RtspMessageNotifier;

import java.util.List;

/**
 * The failure defaults call RtspMessageNotifier, whereas media3's defaults do nothing.
 */
public final class RtspMessageChannel {
    public interface MessageListener {
        void onRtspMessageReceived(List<String> message);

        default void onSendingFailed(List<String> message, Exception e) {
            RtspMessageNotifier.notifyListError(this, message, e);
        }

        default void onReceivingFailed(Exception e) {
            RtspMessageNotifier.notifyError(this, e);
        }
    }
}
