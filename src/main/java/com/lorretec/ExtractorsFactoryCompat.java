package com.lorretec;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * The URI-and-headers form of ExtractorsFactory for factories that pick extractors without them.
 */
public final class ExtractorsFactoryCompat {
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
