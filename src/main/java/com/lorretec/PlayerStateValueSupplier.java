/*
 * Defers one SimpleBasePlayer state update: it holds a state, a value and a type, and get() passes
 * the state and value to the static with-helper that the type selects, returning its result. Types
 * 0 to 5 pick surface size, playlist metadata, track selection parameters, playback parameters,
 * audio attributes and surface holder; any other type picks surface view.
 */
package com.lorretec;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

public final class PlayerStateValueSupplier implements ValueSupplier {
    public final int type;
    public final SimpleBasePlayer.State state;
    public final Object value;

    public PlayerStateValueSupplier(SimpleBasePlayer.State state, Object value, int type) {
        this.type = type;
        this.state = state;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                // value is cast only here, so a value of the wrong class for the type fails with a
                // ClassCastException when get runs, not at construction.
                return SimpleBasePlayer.withSurfaceSize(this.state, (Size) this.value);
            case 1:
                return SimpleBasePlayer.withPlaylistMetadata(this.state, (MediaMetadata) this.value);
            case 2:
                return SimpleBasePlayer.withTrackSelectionParameters(this.state, (TrackSelectionParameters) this.value);
            case 3:
                return SimpleBasePlayer.withPlaybackParameters(this.state, (PlaybackParameters) this.value);
            case 4:
                return SimpleBasePlayer.withAudioAttributes(this.state, (AudioAttributes) this.value);
            case 5:
                return SimpleBasePlayer.withSurfaceHolder(this.state, (SurfaceHolder) this.value);
            default:
                return SimpleBasePlayer.withSurfaceView(this.state, (SurfaceView) this.value);
        }
    }
}
