// Stand-in for media3's MediaItem: a media URL with its type, side-loaded subtitles and title.
package androidx.media3.common;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaItem implements Bundleable {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final MediaMetadata mediaMetadata;

    public MediaItem(String mediaId, LocalConfiguration localConfiguration, MediaMetadata mediaMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
        this.mediaMetadata = mediaMetadata;
    }

    public static MediaItem fromUri(String uri) {
        // media3's fromUri leaves the media id at its empty default; this stub uses the URI string
        // as the id.
        return new MediaItem(uri, new LocalConfiguration(Uri.parse(uri), null, Collections.emptyList()), MediaMetadata.EMPTY);
    }

    /** Without the URL: what a session tells a controller that may not play it itself. */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", mediaId);
        bundle.putCharSequence("title", mediaMetadata.title);
        return bundle;
    }

    public Bundle toBundleIncludeLocalConfiguration() {
        Bundle bundle = toBundle();
        if (localConfiguration != null) {
            bundle.putString("uri", localConfiguration.uri.toString());
            bundle.putString("mime", localConfiguration.mimeType);
        }
        return bundle;
    }

    public static MediaItem fromBundle(Bundle bundle) {
        String uri = bundle.getString("uri");
        return new MediaItem(bundle.getString("id", ""),
                uri == null ? null : new LocalConfiguration(Uri.parse(uri), bundle.getString("mime"), Collections.emptyList()),
                new MediaMetadata.Builder().setTitle(bundle.getCharSequence("title")).build());
    }

    @Override
    public boolean equals(Object o) {
        // The media metadata takes no part here, unlike in media3's equals, so two items that
        // differ only in title are equal.
        return o instanceof MediaItem && ((MediaItem) o).mediaId.equals(mediaId)
                && Objects.equals(((MediaItem) o).localConfiguration, localConfiguration);
    }

    @Override
    public int hashCode() {
        return mediaId.hashCode();
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final List<SubtitleConfiguration> subtitleConfigurations;

        public LocalConfiguration(Uri uri, String mimeType, List<SubtitleConfiguration> subtitleConfigurations) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.subtitleConfigurations = subtitleConfigurations;
        }

        @Override
        public boolean equals(Object o) {
            // Only the URI is compared, where media3 also compares the MIME type, the subtitle
            // configurations and its other settings.
            return o instanceof LocalConfiguration && ((LocalConfiguration) o).uri.equals(uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }
    }

    public static final class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final int selectionFlags;

        private SubtitleConfiguration(Builder b) {
            uri = b.uri;
            mimeType = b.mimeType;
            language = b.language;
            selectionFlags = b.selectionFlags;
        }

        public static final class Builder {
            private final Uri uri;
            private String mimeType;
            private String language;
            private int selectionFlags;

            public Builder(Uri uri) {
                this.uri = uri;
            }

            public Builder setMimeType(String mimeType) {
                this.mimeType = mimeType;
                return this;
            }

            public Builder setLanguage(String language) {
                this.language = language;
                return this;
            }

            public Builder setSelectionFlags(int selectionFlags) {
                this.selectionFlags = selectionFlags;
                return this;
            }

            public SubtitleConfiguration build() {
                return new SubtitleConfiguration(this);
            }
        }
    }
}
