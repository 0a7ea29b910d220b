/*
 * Equal only to itself or to another TypedEqualityItem, subclasses included, that
 * SettingsHolder.equals also accepts.
 */
package com.lorretec;

public class TypedEqualityItem extends SettingsHolder {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TypedEqualityItem)) {
            return false;
        }
        return super.equals(obj);
    }
}
