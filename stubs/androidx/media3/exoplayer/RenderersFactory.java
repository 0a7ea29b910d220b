// Stand-in for media3's RenderersFactory: makes a player's renderers, whose video events go to the given listener.
package androidx.media3.exoplayer;

import android.os.Handler;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public interface RenderersFactory {
    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener);
}
