package com.lorretec;

/**
 * Equal only to other StrictEqualsBase instances. A plain ValueHolder2 is never equal from this side.
 */
public class StrictEqualsBase extends ValueHolder2 {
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
