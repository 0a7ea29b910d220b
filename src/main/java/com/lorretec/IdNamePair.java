package com.lorretec;

public class IdNamePair {
    public int code;
    public String name;

    public IdNamePair(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Equality compares code only and ignores name, so pairs with the same code and different
     * names are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdNamePair)) {
            return false;
        }
        return ((IdNamePair) obj).code == this.code;
    }

    // Equality is by code only, so the hash must be too.
    public int hashCode() {
        return this.code;
    }
}
