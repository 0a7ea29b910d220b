/*
 * BaseRecord that passes its five arguments unchanged to the superclass and always reports type 6.
 */
package com.lorretec;

public class TypedRecord extends BaseRecord {
    public TypedRecord(int start, int pos, String value, int size, boolean external) {
        super(start, pos, value, size, external);
    }

    @Override
    public byte getType() {
        return (byte) 6;
    }
}
