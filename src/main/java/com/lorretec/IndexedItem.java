package com.lorretec;

/**
 * A track of the player, listed for choosing: its index in the media, name and language.
 */
public class IndexedItem {
    public int index;
    public boolean selected;
    public String name;
    public String language;
}
