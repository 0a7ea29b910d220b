package com.lorretec;

public abstract class BaseRecord extends TypedValue2 {

    public int kind;

    public Object value;

    public int size;

    public boolean enabled;

    /**
     * flags is stored in pos, inherited from TypedValue2; all values are stored as given.
     */
    public BaseRecord(int kind, int flags, Object value, int size, boolean enabled) {
        this.kind = kind;
        this.pos = flags;
        this.value = value;
        this.size = size;
        this.enabled = enabled;
    }

}
