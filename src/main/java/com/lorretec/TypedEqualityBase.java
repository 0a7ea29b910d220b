/*
 * Treats an object as equal only if it is this same object, or a TypedEqualityBase that the
 * parent's equals also accepts.
 */
package com.lorretec;

public class TypedEqualityBase extends EqualityBase {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TypedEqualityBase)){
            return false;
        } else {
            return super.equals(obj);
        }
    }
}
