/*
 * Adapts a Guava multimap to MultiValueMap. Every method except putAll forwards to the one Guava
 * multimap that setMap builds, so keys, values, entries and asMap all read and write the same
 * backing map.
 */
package com.lorretec;

import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Multimap kept in a map from each key to a collection of its values; the subclass makes those
 * collections (createCollection), which decides whether a key may hold a value twice.
 */
public abstract class BaseMultimap<K, V> implements MultiValueMap<K, V>, Serializable {
    private static final long serialVersionUID = 0;
    /**
     * Transient, so default serialization leaves it null; only setMap assigns it.
     */
    private transient Multimap<K, V> multimap;

    public BaseMultimap(Map<K, Collection<V>> map) {
        setMap(map);
    }

    /**
     * Should return a new empty collection on each call; Guava calls it once per key, when that
     * key gets its first value.
     */
    public abstract Collection<V> createCollection();

    /** Starts over on the given empty map. */
    public final void setMap(Map<K, Collection<V>> map) {
        // Guava takes over the given map and rejects one that is not empty. Its supplier calls
        // createCollection, so every key gets the subclass's collection type.
        multimap = Multimaps.newMultimap(map, this::createCollection);
    }

    public void putAll(MultiValueMap<? extends K, ? extends V> other) {
        for (Map.Entry<? extends K, ? extends V> entry : other.entries()) {
            // Entries go through put one by one, so a value the key's collection refuses makes put
            // return false and is skipped instead of failing the copy.
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean put(K key, V value) {
        return multimap.put(key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        return multimap.remove(key, value);
    }

    @Override
    public void clear() {
        multimap.clear();
    }

    @Override
    public Set<K> keySet() {
        return multimap.keySet();
    }

    @Override
    public Collection<Map.Entry<K, V>> entries() {
        return multimap.entries();
    }

    @Override
    public Collection<V> get(K key) {
        // Guava returns a live view, never null, even for an absent key.
        return multimap.get(key);
    }

    @Override
    public Collection<V> removeAll(Object key) {
        // The key's removed values; empty when the key had none.
        return multimap.removeAll(key);
    }

    @Override
    public int size() {
        return multimap.size();
    }

    @Override
    public boolean isEmpty() {
        return multimap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return multimap.containsKey(key);
    }

    @Override
    public boolean containsEntry(Object key, Object value) {
        return multimap.containsEntry(key, value);
    }

    @Override
    public Collection<V> values() {
        return multimap.values();
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return multimap.asMap();
    }
}
