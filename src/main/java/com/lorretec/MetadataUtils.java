/*
 * Metadata helpers that report no private data and no format for any entry and leave the
 * MediaMetadata builder unchanged.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class MetadataUtils {

    @Nullable
    public static byte[] getPrivData(Metadata.Entry entry) {
        return null;
    }

    @Nullable
    public static Format getFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder mediaMetadata) {}
}
