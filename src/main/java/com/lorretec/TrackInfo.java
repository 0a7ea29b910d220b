package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio and subtitle tracks that a player found in what it plays.
 */
public class TrackInfo {
    public final List<IndexedItem> audio = new ArrayList<>();
    public final List<IndexedItem> subtitle = new ArrayList<>();

    public List<IndexedItem> getAudio() {
        return audio;
    }

    public List<IndexedItem> getSubtitle() {
        return subtitle;
    }
}
