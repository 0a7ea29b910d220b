// Stand-in for media3's ExoPlayer: a player of media sources; its Builder takes the renderers and media source factories through the app's RenderersFactorySupplier and MediaSourceFactorySupplier.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.lorretec.MediaSourceFactorySupplier;
import com.lorretec.RenderersFactorySupplier;
import com.lorretec.ValueSupplier;

public interface ExoPlayer extends Player {
    void addAnalyticsListener(AnalyticsListener listener);

    void setMediaSource(MediaSource mediaSource);

    void setMediaSource(MediaSource mediaSource, boolean resetPosition);

    @Deprecated
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

    final class Builder {
        final Context context;
        ValueSupplier renderersFactorySupplier;
        ValueSupplier mediaSourceFactorySupplier;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

        public Builder(Context context) {
            this(context, new RenderersFactorySupplier(new DefaultRenderersFactory(context), 0),
                    new MediaSourceFactorySupplier(new DefaultMediaSourceFactory(context), 0));
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this(context, new RenderersFactorySupplier(renderersFactory, 1), new MediaSourceFactorySupplier(new DefaultMediaSourceFactory(context), 1));
        }

        public Builder(Context context, MediaSource.Factory mediaSourceFactory) {
            this(context, new RenderersFactorySupplier(new DefaultRenderersFactory(context), 2), new MediaSourceFactorySupplier(mediaSourceFactory, 2));
        }

        private Builder(Context context, ValueSupplier renderersFactorySupplier, ValueSupplier mediaSourceFactorySupplier) {
            this.context = context;
            this.renderersFactorySupplier = renderersFactorySupplier;
            this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
        }

        public Builder setRenderersFactory(RenderersFactory renderersFactory) {
            renderersFactorySupplier = new RenderersFactorySupplier(renderersFactory, 3);
            return this;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            mediaSourceFactorySupplier = new MediaSourceFactorySupplier(mediaSourceFactory, 3);
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        /**
         * Unlike media3, whose Builder throws IllegalStateException when build or a setter is
         * called after build, this stub has no such check, so one Builder can build any number of
         * players.
         */
        public ExoPlayer build() {
            return new ExoPlayerImpl(this);
        }

        // What the suppliers hand out: the factory each was made with.
        public static Object mediaSourceFactoryOfContextBuilder(MediaSource.Factory mediaSourceFactory) {
            return mediaSourceFactory;
        }

        public static Object mediaSourceFactoryOfRenderersBuilder(MediaSource.Factory mediaSourceFactory) {
            return mediaSourceFactory;
        }

        public static Object mediaSourceFactoryOfMediaSourceBuilder(MediaSource.Factory mediaSourceFactory) {
            return mediaSourceFactory;
        }

        public static Object mediaSourceFactoryOfSetter(MediaSource.Factory mediaSourceFactory) {
            return mediaSourceFactory;
        }

        public static Object renderersFactoryOfContextBuilder(RenderersFactory renderersFactory) {
            return renderersFactory;
        }

        public static Object renderersFactoryOfRenderersBuilder(RenderersFactory renderersFactory) {
            return renderersFactory;
        }

        public static Object renderersFactoryOfMediaSourceBuilder(RenderersFactory renderersFactory) {
            return renderersFactory;
        }

        public static Object renderersFactoryOfSetter(RenderersFactory renderersFactory) {
            return renderersFactory;
        }
    }
}
