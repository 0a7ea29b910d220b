package com.lorretec;

/**
 * Equal only to other StrictEqualsBase instances. A plain EqualityBase is never equal from this side.
 */
public class StrictEqualsBase extends EqualityBase {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StrictEqualsBase)) {
            return false;
        }
        return super.equals(obj);
    }
}
