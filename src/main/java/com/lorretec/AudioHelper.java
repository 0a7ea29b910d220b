package com.lorretec;

/** The renderer's audio side; its callers change the music stream through AudioManager themselves. */
public final class AudioHelper {
    /** Its callers read it only, which loads the class. */
    public static int classFlag;
}
