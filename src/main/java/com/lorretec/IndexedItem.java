package com.lorretec;

/**
 * A track of the player, listed for choosing.
 */
public class IndexedItem {
    public int index;
    public boolean selected;
}
