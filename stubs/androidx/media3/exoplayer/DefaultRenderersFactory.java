// Stand-in for media3's DefaultRenderersFactory: a video, an audio and a text renderer, none of which decodes.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener) {
        return new Renderer[] {
                new MediaCodecVideoRenderer(new VideoRendererEventListener.EventDispatcher(eventHandler, videoRendererEventListener)),
                () -> C.TRACK_TYPE_AUDIO, () -> C.TRACK_TYPE_TEXT};
    }
}
