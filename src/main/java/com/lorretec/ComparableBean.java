/*
 * Equality accepts the same instance, rejects anything not of this type, then defers to the
 * inherited comparison.
 */
package com.lorretec;

public class ComparableBean extends SettingsHolder {

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ComparableBean)) {
            return false;
        }
        return super.equals(obj);
    }
}
