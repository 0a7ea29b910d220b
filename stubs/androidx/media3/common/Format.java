// Stand-in for media3's Format: what a track declares about itself (the stand-ins decode nothing).
package androidx.media3.common;

/**
 * Unlike media3's Format, this one has no equals or hashCode, so two formats compare by identity,
 * and build keeps the language exactly as given rather than normalizing its code.
 */
public final class Format {
    public final String id;
    public final String label;
    public final String language;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final int width;
    public final int height;
    public final int bitrate;

    private Format(Builder b) {
        id = b.id;
        label = b.label;
        language = b.language;
        sampleMimeType = b.sampleMimeType;
        selectionFlags = b.selectionFlags;
        width = b.width;
        height = b.height;
        bitrate = b.bitrate;
    }

    public static final class Builder {
        private String id;
        private String label;
        private String language;
        private String sampleMimeType;
        private int selectionFlags;
        private int width = -1;
        private int height = -1;
        private int bitrate = -1;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setSampleMimeType(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public Builder setSelectionFlags(int selectionFlags) {
            this.selectionFlags = selectionFlags;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAverageBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}
