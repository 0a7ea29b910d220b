/*
 * Reads the stored length and redirect entries from Media3 cache content metadata.
 */
package com.lorretec;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.datasource.cache.ContentMetadata;

public final class ContentMetadataUtil {
    public static long getContentLength(ContentMetadata contentMetadata) {
        // Returns -1 when no length is stored.
        return contentMetadata.get("exo_len", -1L);
    }

    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        // Gives null when no redirect was recorded; otherwise the stored string is parsed as a
        // Uri.
        String redirectedUri = contentMetadata.get("exo_redir", (String) null);
        if (redirectedUri != null) {
            return Uri.parse(redirectedUri);
        }
        return null;
    }
}
