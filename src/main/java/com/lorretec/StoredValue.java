package com.lorretec;

/**
 * A value of the file key-value store: its type tag and where the value starts in the file.
 */
public abstract class StoredValue {
    public int pos;

    public abstract byte getType();
}
