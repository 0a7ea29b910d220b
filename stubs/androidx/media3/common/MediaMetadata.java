// Stand-in for media3's MediaMetadata: the title that the media or the app gives.
package androidx.media3.common;

import java.util.Objects;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new Builder().build();
    /**
     * The only field, unlike media3's, which also holds artist, artwork and more.
     */
    public final CharSequence title;

    private MediaMetadata(CharSequence title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaMetadata && Objects.equals(((MediaMetadata) o).title, title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }

    public static final class Builder {
        private CharSequence title;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(title);
        }
    }
}
