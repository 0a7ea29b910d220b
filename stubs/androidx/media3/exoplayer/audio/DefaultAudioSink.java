// Stand-in for media3's DefaultAudioSink: plays no sound; it tells its listener when its audio track is set up.
package androidx.media3.exoplayer.audio;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.common.util.ConditionVariable;

import com.lorretec.AudioTrackInitRunnable;

public final class DefaultAudioSink implements AudioSink {
    private final Handler handler;
    private final Listener listener;

    public DefaultAudioSink(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void initialize(AudioTrackConfig config) {
        handler.post(new AudioTrackInitRunnable(listener, config, 0));
    }

    public static void notifyAudioTrackInitialized(Listener listener, AudioTrackConfig config) {
        listener.onAudioTrackInitialized(config);
    }

    /** Releases a track off the playback thread and opens the gate that the next track waits at. */
    public static void releaseAudioTrack(AudioTrack track, Listener listener, Handler handler, AudioTrackConfig config, ConditionVariable released) {
        try {
            track.flush();
            track.release();
        } finally {
            released.open();
        }
    }
}
