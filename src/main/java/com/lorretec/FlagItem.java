/*
 * Holds a position and an enabled flag as a stored value whose type is 1.
 */
package com.lorretec;

public class FlagItem extends StoredValue {
    public boolean enabled;

    @Override
    public byte getType() {
        return 1;
    }

    public FlagItem(int value, boolean enabled) {
        this.pos = value;
        this.enabled = enabled;
    }
}
