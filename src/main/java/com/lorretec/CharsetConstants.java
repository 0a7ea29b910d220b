package com.lorretec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that text is read in unless it says otherwise. */
public final class CharsetConstants {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
