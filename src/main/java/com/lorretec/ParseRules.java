package com.lorretec;

import java.util.regex.Pattern;

/**
 * Which play addresses a player opens as they are, and which a parse service must first turn into
 * a media address.
 */
public final class ParseRules {
    private static final Pattern MEDIA = Pattern.compile("(?i)https?://.+\\.(m3u8|mp4|mkv|flv|avi|ts|mov|wmv|webm|m4v|mp3|m4a)");

    /** An http(s) address of a media file, its query and fragment aside. */
    public static boolean isDirect(String url) {
        return url != null && MEDIA.matcher(url.replaceAll("[?#].*", "")).matches();
    }
}
