package com.lorretec;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of an XML input factory, shared with the readers that it makes.
 */
public class PropertyStore {
    public final Map<String, Object> values = new HashMap<>();

    public void put(String name, Object value) {
        values.put(name, value);
    }
}
