/*
 * Holds two trimming flags. trimString trims and normalizes one value, and trimStrings normalizes
 * each attribute key in place unless skipTrim is set, returning the same list or null.
 */
package com.lorretec;

import javax.annotation.Nullable;

public class TrimOptions {
    public static final TrimOptions DEFAULT = new TrimOptions(false, false);
    public static final TrimOptions TRIM_ALL = new TrimOptions(true, true);
    public final boolean keepWhitespace;
    public final boolean skipTrim;

    public TrimOptions(boolean keepWhitespace, boolean skipTrim) {
        this.keepWhitespace = keepWhitespace;
        this.skipTrim = skipTrim;
    }

    public static String trimString(String value) {
        String trim = value.trim();
        return Assertions2.normalize(trim);
    }

    @Nullable
    public AttributeList trimStrings(@Nullable AttributeList attributes) {
        if (!(attributes == null || this.skipTrim)) {
            // Only the first size entries of keys are normalized, so spare array slots are left
            // alone.
            for (int i = 0; i < attributes.size; i++) {
                String[] keys = attributes.keys;
                keys[i] = Assertions2.normalize(keys[i]);
            }
        }
        return attributes;
    }
}
