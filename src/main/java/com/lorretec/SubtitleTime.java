package com.lorretec;

import java.io.Serializable;

/**
 * When a subtitle cue starts or ends, in milliseconds of the video.
 */
public class SubtitleTime implements Serializable {
    public long mseconds;

    public SubtitleTime(long mseconds) {
        this.mseconds = mseconds;
    }
}
