/*
 * Record variant that passes every field to BaseRecord and reports type code 7.
 */
package com.lorretec;

public class TypedValue extends BaseRecord {
    public TypedValue(int start, int pos, Object value, int size, boolean external) {
        super(start, pos, value, size, external);
    }

    @Override
    public byte getType() {
        return 7;
    }
}
