// Stand-in for media3's DefaultAudioSink: plays no sound; it tells its listener when its audio track is set up.
package androidx.media3.exoplayer.audio;

import android.os.Handler;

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

    public static void OooO0O0(Listener listener, AudioTrackConfig config) {
        listener.onAudioTrackInitialized(config);
    }
}
