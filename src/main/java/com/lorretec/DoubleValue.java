/*
 * A StoredValue holding a double at a position, reporting type code 5.
 */
package com.lorretec;

public class DoubleValue extends StoredValue {

    public double doubleValue;


    public DoubleValue(int pos, double doubleValue) {
        this.pos = pos;
        this.doubleValue = doubleValue;
    }


    @Override
    public byte getType() {
        return 5;
    }
}
