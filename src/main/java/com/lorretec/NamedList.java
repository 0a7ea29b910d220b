/*
 * Pairs a name with an untyped Vector of items and counts two lists equal when their names are
 * both null or equal and their item vectors are equal element by element.
 */
package com.lorretec;

import java.util.Vector;

public class NamedList {
    public String name;
    public Vector items;

    public NamedList() {
        this.items = new Vector();
    }

    public NamedList(String name) {
        this.name = name;
        this.items = new Vector();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamedList)) {
            return false;
        }
        NamedList nl = (NamedList) obj;
        String str = this.name;
        // A null name matches only another null name; a non-null name is compared with
        // String.equals below.
        if (str == null && nl.name != null) {
            return false;
        }
        if ((str != null && !str.equals(nl.name)) || !this.items.equals(nl.items)) {
            return false;
        }
        return true;
    }
}
