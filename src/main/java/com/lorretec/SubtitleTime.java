package com.lorretec;

import java.io.Serializable;

/**
 * When a subtitle cue starts or ends.
 */
public class SubtitleTime implements Serializable {
}
