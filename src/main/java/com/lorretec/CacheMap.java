/*
 * A MultiValueMap that adds no members of its own.
 */
package com.lorretec;

public interface CacheMap<K, V> extends MultiValueMap<K, V> {
}
