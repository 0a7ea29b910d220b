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

    public void addAudio(IndexedItem track) {
        audio.add(track);
    }

    /** The selected audio track: its index in the media, or with false its place in the list; -1 for none. */
    public int getAudioSelected(boolean mediaIndex) {
        for (int i = 0; i < audio.size(); i++) {
            if (audio.get(i).selected) {
                return mediaIndex ? audio.get(i).index : i;
            }
        }
        return -1;
    }

    public List<IndexedItem> getSubtitle() {
        return subtitle;
    }
}
