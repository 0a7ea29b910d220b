/*
 * BaseRecord whose constructor passes all five values to the superclass unchanged and whose
 * getType always returns 8.
 */
package com.lorretec;

public class TaggedRecord extends BaseRecord {
    public TaggedRecord(int first, int second, Object value, int third, boolean flag) {
        super(first, second, value, third, flag);
    }

    @Override
    public byte getType() {
        return (byte) 8;
    }
}
