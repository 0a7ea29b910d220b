package com.lorretec;

public class TypedValue extends BaseRecord {
    public TypedValue(int index, int pos, Object value, int intIndex, boolean ascending) {
        super(index, pos, value, intIndex, ascending);
    }

    @Override
    public byte getType() {
        // Every instance reports type code 7. The constructor only forwards to BaseRecord.
        return 7;
    }
}
