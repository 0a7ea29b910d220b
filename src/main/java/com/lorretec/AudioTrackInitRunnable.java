package com.lorretec;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

/**
 * Only the default branch exists, so type never changes behaviour. Every run passes listener and
 * config to DefaultAudioSink.notifyAudioTrackInitialized.
 */
public final class AudioTrackInitRunnable implements Runnable {
    public final int type;
    public final AudioSink.Listener listener;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackInitRunnable(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.type = i;
        this.listener = listener;
        this.config = audioTrackConfig;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                DefaultAudioSink.notifyAudioTrackInitialized(this.listener, this.config);
                return;
        }
    }
}
