/*
 * Keeps objects in a Vector alongside three Hashtables. Type lookup and equality both depend only
 * on the vector.
 */
package com.lorretec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectRegistry {
    public Hashtable namesMap = new Hashtable();
    public Hashtable keyMap = new Hashtable();
    public Hashtable valueMap = new Hashtable();
    public Vector items;

    public ObjectRegistry() {
        new Hashtable();
        items = new Vector();
    }

    /**
     * Subclasses and implementations match too, because isAssignableFrom tests each element's
     * runtime class. Results keep the vector's order, and an empty vector is returned when nothing
     * matches.
     */
    public Vector getItemsOfType(Class cls) {
        Vector vector = new Vector();
        Enumeration elements = this.items.elements();
        while (elements.hasMoreElements()) {
            Object nextElement = elements.nextElement();
            if (cls.isAssignableFrom(nextElement.getClass())) {
                vector.addElement(nextElement);
            }
        }
        return vector;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectRegistry)) {
            return false;
        }
        // The three maps are ignored, so two registries with the same items in the same order are
        // equal.
        return this.items.equals(((ObjectRegistry) obj).items);
    }
}
