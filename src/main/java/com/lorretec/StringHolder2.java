/*
 * Mutable holder for one String that equals another holder whose value is equal, with two null
 * values counting as equal. toString returns the value itself, which may be null.
 */
package com.lorretec;

public class StringHolder2 {
    public String value;
    public StringHolder2() {

    }
    public StringHolder2(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringHolder2)) {
            return false;
        }
        StringHolder2 other = (StringHolder2) obj;
        if (this.value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!this.value.equals(other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
