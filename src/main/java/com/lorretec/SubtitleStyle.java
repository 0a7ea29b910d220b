package com.lorretec;

import java.io.Serializable;

/**
 * How a subtitle cue is drawn.
 */
public class SubtitleStyle implements Serializable {
}
