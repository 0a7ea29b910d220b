/*
 * Contract for a map in which one key can hold several values. The values can be read per key
 * through get and asMap, or flat through entries and values. Query and removal methods take
 * possibly null Object arguments, which Error Prone's CompatibleWith checks against K or V.
 */
package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CompatibleWith;
import com.google.errorprone.annotations.DoNotMock;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Error Prone flags mocks of this type and names real implementations to use instead.
 */
@DoNotMock("Use ImmutableMultimap, HashMultimap, or another implementation")
public interface MultiValueMap<K, V> {
    @CanIgnoreReturnValue
    boolean put(K key, V value);

    @CanIgnoreReturnValue
    boolean remove(@CheckForNull @CompatibleWith("K") Object key, @CheckForNull @CompatibleWith("V") Object value);

    void clear();

    Set<K> keySet();

    Collection<Map.Entry<K, V>> entries();

    Collection<V> get(K key);

    @CanIgnoreReturnValue
    Collection<V> removeAll(@CheckForNull @CompatibleWith("K") Object key);

    int size();

    boolean isEmpty();

    boolean containsKey(@CheckForNull @CompatibleWith("K") Object key);

    boolean containsEntry(@CheckForNull @CompatibleWith("K") Object key, @CheckForNull @CompatibleWith("V") Object value);

    Collection<V> values();

    Map<K, Collection<V>> asMap();
}
