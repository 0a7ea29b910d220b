package com.lorretec;

public abstract class BaseRecord extends StoredValue {

    public int start;

    public Object value;

    public int size;

    public boolean external;

    /**
     * pos is inherited from StoredValue; all values are stored as given.
     */
    public BaseRecord(int start, int pos, Object value, int size, boolean external) {
        this.start = start;
        this.pos = pos;
        this.value = value;
        this.size = size;
        this.external = external;
    }

}
