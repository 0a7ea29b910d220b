package com.lorretec;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kinds of saved drives; a drive stores its kind's ordinal, so the order stays. Also the file
 * types that play as video.
 */
public final class ConfigKinds {
    public enum ConfigType {
        LOCAL, WEBDAV, ALISTWEB
    }

    static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mkv", "avi", "rmvb", "rm", "flv", "ts", "m4v", "mov", "wmv", "webm", "mpg", "mpeg", "3gp", "m3u8", "iso");

    /** A null or unknown extension is not video. */
    public static boolean isVideoType(String fileType) {
        return fileType != null && VIDEO_TYPES.contains(fileType.toLowerCase(Locale.ROOT));
    }
}
