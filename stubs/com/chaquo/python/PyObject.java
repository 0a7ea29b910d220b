// Stand-in for Chaquopy's PyObject (no Python here): an object with named attributes, a type and, for a dict, its items.
package com.chaquo.python;

import java.util.Map;

public class PyObject {
    private final PyObject type;
    private final Map<String, PyObject> attributes;
    /** The items of a dict, by key. */
    public final Map<PyObject, PyObject> items = new java.util.LinkedHashMap<>();

    public PyObject(PyObject type, Map<String, PyObject> attributes) {
        this.type = type;
        this.attributes = attributes;
    }

    /** The attribute of that name, or null when the object has none. */
    public PyObject get(String key) {
        return attributes.get(key);
    }

    public PyObject type() {
        return type;
    }
}
