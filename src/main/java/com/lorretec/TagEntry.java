package com.lorretec;

/**
 * One binding of a BinaryBuffer namespace scope: a name, its value and the depth it was made at.
 */
public class TagEntry {
    public final String name;
    public final String value;
    public final int position;

    public TagEntry(String name, String value, int position) {
        this.name = name;
        this.value = value;
        this.position = position;
    }

    @Override
    public String toString() {
        return "[" + position + "] " + name + " = " + value;
    }
}
