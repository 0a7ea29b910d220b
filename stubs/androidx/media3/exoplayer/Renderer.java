// Stand-in for media3's Renderer: renders the tracks of one type (the stand-ins render nothing).
package androidx.media3.exoplayer;

import com.lorretec.RendererControl;

public interface Renderer {
    int getTrackType();

    default void enableMayRenderStartOfStream() {
        RendererControl.enableRenderer(this);
    }

    default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
        RendererControl.setRendererRange(this, currentPlaybackSpeed, targetPlaybackSpeed);
    }

    default void release() {
        RendererControl.disableRenderer(this);
    }
}
