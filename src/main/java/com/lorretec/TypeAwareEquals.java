/*
 * Equal to itself and otherwise only to TypeAwareEquals instances, subclasses included, that the
 * superclass equals also accepts.
 */
package com.lorretec;

public class TypeAwareEquals extends EqualityBase {
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TypeAwareEquals)) {
            return false;
        }
        return super.equals(o);
    }
}
