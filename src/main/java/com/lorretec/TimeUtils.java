package com.lorretec;

/** Times as DLNA writes them. */
public final class TimeUtils {
    /** "H:MM:SS" with optional fractions of a second, in ms; a malformed time throws. */
    public static int parseTime(String time) {
        double seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return (int) Math.round(seconds * 1000);
    }
}
