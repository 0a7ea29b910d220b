/*
 * A MultiValueMap whose get returns the values for a key as a List.
 */
package com.lorretec;

import java.util.List;

public interface MultiMap<K, V> extends MultiValueMap<K, V> {
   List<V> get(K key);
}
