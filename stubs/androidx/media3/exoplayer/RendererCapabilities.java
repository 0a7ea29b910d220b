// Stand-in for media3's RendererCapabilities: the support a renderer has for a format, packed in one int.
package androidx.media3.exoplayer;

import androidx.media3.common.Format;

import com.lorretec.RendererSupportUtil;

public interface RendererCapabilities {
    int supportsFormat(Format format);

    default void setListener(Listener listener) {
        RendererSupportUtil.addRendererListener(this, listener);
    }

    default void clearListener() {
        RendererSupportUtil.releaseRenderer(this);
    }

    static int create(int formatSupport) {
        return RendererSupportUtil.toFormatSupport(formatSupport);
    }

    static int getFormatSupport(int supportFlags) {
        return RendererSupportUtil.getFormatSupportBits(supportFlags);
    }

    interface Listener {
        void onRendererCapabilitiesChanged(Renderer renderer);
    }
}
