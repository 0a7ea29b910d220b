package com.lorretec;

/**
 * Makes a picture address of a site loadable: trimmed, with a scheme for "//host/path".
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String resolve(String url) {
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "http:" + trimmed : trimmed;
    }
}
