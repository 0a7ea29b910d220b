/*
 * Map entry for one PyObject key. Values are read and written through the owning entry set's map
 * on every call, and setValue requires a PyObject value.
 */
package com.lorretec;

import com.chaquo.python.PyObject;

import java.util.Map;

public class PyDictEntry implements Map.Entry<Object, Object> {
    public final PyObjectMap.EntrySet.EntryIterator owner;
    public final PyObject key;

    public PyDictEntry(PyObjectMap.EntrySet.EntryIterator owner, PyObject key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return owner.set.map.get(key);
    }

    @Override
    public Object setValue(Object value) {
        return owner.set.map.put(key, (PyObject)value);
    }
}
