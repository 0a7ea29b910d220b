package com.lorretec;

import com.chaquo.python.PyObject;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * A Python dict seen as a Java map: reads and writes go straight to the dict, and its entries hold
 * only their keys.
 */
public class PyObjectMap extends AbstractMap<Object, Object> {
    public final PyObject dict;

    public PyObjectMap(PyObject dict) {
        this.dict = dict;
    }

    @Override
    public PyObject get(Object key) {
        return dict.items.get(key);
    }

    @Override
    public PyObject put(Object key, Object value) {
        return dict.items.put((PyObject) key, (PyObject) value);
    }

    @Override
    public EntrySet entrySet() {
        return new EntrySet(this);
    }

    public class EntrySet extends AbstractSet<Map.Entry<Object, Object>> {
        public final PyObjectMap map;

        public EntrySet(PyObjectMap map) {
            this.map = map;
        }

        @Override
        public Iterator<Map.Entry<Object, Object>> iterator() {
            return new EntryIterator(this);
        }

        @Override
        public int size() {
            return dict.items.size();
        }

        /** Walks a copy of the keys, so that writing a value while walking is safe. */
        public class EntryIterator implements Iterator<Map.Entry<Object, Object>> {
            public final EntrySet set;
            final Iterator<PyObject> keys = new ArrayList<>(dict.items.keySet()).iterator();

            public EntryIterator(EntrySet set) {
                this.set = set;
            }

            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Map.Entry<Object, Object> next() {
                return new PyDictEntry(this, keys.next());
            }
        }
    }
}
