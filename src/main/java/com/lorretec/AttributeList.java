/*
 * Keeps an element's attributes in two parallel arrays searched one by one with an exact key
 * match, so put replaces the value of a key already there and get falls back to an empty string.
 */
package com.lorretec;

import java.util.Arrays;

/**
 * The attributes of an HTML element, in the order they were put; keys[i] holds vals[i].
 */
public class AttributeList implements Cloneable {
    public int size;
    public String[] keys = new String[2];
    public String[] vals = new String[2];

    public AttributeList put(String key, String value) {
        for (int i = 0; i < size; i++) {
            if (keys[i].equals(key)) {
                vals[i] = value;
                return this;
            }
        }
        // Both arrays double together when full (2, 4, 8 slots…), so keys[i] and vals[i] always
        // stay paired.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            vals = Arrays.copyOf(vals, size * 2);
        }
        keys[size] = key;
        vals[size++] = value;
        return this;
    }

    /** The value, or "" when the key is missing. */
    public String get(String key) {
        for (int i = 0; i < size; i++) {
            if (keys[i].equals(key)) {
                return vals[i];
            }
        }
        return "";
    }

    @Override
    public AttributeList clone() {
        try {
            AttributeList copy = (AttributeList) super.clone();
            // The arrays are cloned so that a put on the copy leaves the original's entries
            // unchanged.
            copy.keys = keys.clone();
            copy.vals = vals.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
