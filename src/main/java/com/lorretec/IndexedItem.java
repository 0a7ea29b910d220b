package com.lorretec;

/**
 * A track of the player, listed for choosing: index is its place among the player's tracks.
 */
public class IndexedItem {
    public String name;
    public String language;
    public int index;
    public boolean selected;
}
