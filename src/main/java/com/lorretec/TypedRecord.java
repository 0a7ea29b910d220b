package com.lorretec;

public class TypedRecord extends BaseRecord {
    public TypedRecord(int time, int remeshRate, String name, int size, boolean subtitleOn) {
        super(time, remeshRate, name, size, subtitleOn);
    }

    @Override
    public byte getType() {
        // Every instance reports record type 6.
        return (byte) 6;
    }
}
