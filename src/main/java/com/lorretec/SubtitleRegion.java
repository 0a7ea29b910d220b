package com.lorretec;

import java.io.Serializable;

/**
 * Where on the screen a subtitle cue stands.
 */
public class SubtitleRegion implements Serializable {
}
