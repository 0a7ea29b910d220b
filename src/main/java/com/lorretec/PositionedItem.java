/*
 * Holds an integer position fixed once at construction.
 */
package com.lorretec;

public class PositionedItem extends MarkerBase {

    public final int position;

    public PositionedItem(int position) {
        this.position = position;
    }

}
