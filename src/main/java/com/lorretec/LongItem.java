/*
 * Holds a long value tagged with an id and reports type byte 4.
 */
package com.lorretec;

public class LongItem extends StoredValue {
    public long value;

    public LongItem(int id, long value) {
        this.pos = id;
        this.value = value;
    }

    @Override
    public byte getType() {
        return (byte)4;
    }
}
