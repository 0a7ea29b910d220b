/*
 * Passes an extractor through unchanged, so callers get back the same instance.
 */
package com.lorretec;

import androidx.media3.extractor.Extractor;

/**
 * Extractor wrapping utilities.
 */
public final class ExtractorHelper {

    public static Extractor wrapExtractor(final Extractor extractor) {

        return extractor;
    }
}
