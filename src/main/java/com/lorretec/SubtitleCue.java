/*
 * One serializable subtitle cue with text, timing, style and region; the text starts empty.
 */
package com.lorretec;

import java.io.Serializable;

public class SubtitleCue implements Serializable {
    public String content = "";
    public SubtitleTime start;
    public SubtitleTime end;
    public SubtitleStyle style;
    public SubtitleRegion region;

}
