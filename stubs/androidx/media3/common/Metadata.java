// Stand-in for media3's Metadata: timed entries that a stream carries (e.g. ID3 in HLS).
package androidx.media3.common;

import com.lorretec.MetadataUtils;

import java.util.Arrays;
import java.util.List;

public final class Metadata {
    public final List<Entry> entries;

    public Metadata(Entry... entries) {
        this.entries = Arrays.asList(entries);
    }

    /**
     * media3's Entry defaults return null or do nothing; these call MetadataUtils.
     */
    public interface Entry {
        default Format getWrappedMetadataFormat() {
            return MetadataUtils.getFormat(this);
        }

        default byte[] getWrappedMetadataBytes() {
            return MetadataUtils.getPrivData(this);
        }

        default void populateMediaMetadata(MediaMetadata.Builder builder) {
            MetadataUtils.populateMetadata(this, builder);
        }
    }
}
