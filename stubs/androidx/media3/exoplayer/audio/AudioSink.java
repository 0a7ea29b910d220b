// Stand-in for media3's AudioSink: only its listener and the configuration of an audio track.
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    interface Listener {
        void onAudioTrackInitialized(AudioTrackConfig audioTrackConfig);
    }

    final class AudioTrackConfig {
        public final int sampleRate;
        public final int channelConfig;

        public AudioTrackConfig(int sampleRate, int channelConfig) {
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
        }
    }
}
