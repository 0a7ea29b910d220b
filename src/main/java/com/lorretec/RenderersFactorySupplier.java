package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * Supplies the stored renderers factory to a builder call. Types 0, 1 and 2 each pick their own
 * builder call, and any other value uses the last one.
 */
public final class RenderersFactorySupplier implements ValueSupplier {
    public final int type;
    public final RenderersFactory renderersFactory;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return ExoPlayer.Builder.renderersFactoryOfContextBuilder(renderersFactory);
            case 1:
                return ExoPlayer.Builder.renderersFactoryOfRenderersBuilder(renderersFactory);
            case 2:
                return ExoPlayer.Builder.renderersFactoryOfMediaSourceBuilder(renderersFactory);
            default:
                return ExoPlayer.Builder.renderersFactoryOfSetter(renderersFactory);
        }
    }

    public RenderersFactorySupplier(final RenderersFactory renderersFactory, final int type) {
        this.type = type;
        this.renderersFactory = renderersFactory;
    }
}
