/*
 * Multimap that keeps each key's values in a hash set, sized with Guava's expected-size factories.
 * The backing map is sized for the expected key count, and each new value set for
 * expectedValuesPerKey. Because values sit in sets, a value repeated under the same key is stored
 * once. Custom serialization writes the entries through Guava's MultimapSerialization and rebuilds
 * the map when reading.
 */
package com.lorretec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

public final class ExpectedSizeMultimap<K, V> extends BaseMultimap<K, V> {
    /**
     * Transient, so it is not written out; readObject sets it back to 2.
     */
    public transient int expectedValuesPerKey = 2;

    private static final long serialVersionUID = 0;

    public ExpectedSizeMultimap(int expectedKeys, int expectedValuesPerKey) {
        super(com.google.common.collect.Maps.newHashMapWithExpectedSize(expectedKeys));
        // Rejects a negative per-key size before newHashSetWithExpectedSize would ever see it.
        AppUtils.checkArgument(expectedValuesPerKey >= 0);
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    public static <K, V> ExpectedSizeMultimap<K, V> create() {
        return new ExpectedSizeMultimap<>(12, 2);
    }

    public static <K, V> ExpectedSizeMultimap<K, V> create(int expectedKeys, int expectedValuesPerKey) {
        return new ExpectedSizeMultimap<>(expectedKeys, expectedValuesPerKey);
    }

    public static <K, V> ExpectedSizeMultimap<K, V> create(MultiValueMap<? extends K, ? extends V> multimap) {
        return new ExpectedSizeMultimap<>(multimap);
    }

    public ExpectedSizeMultimap() {
        this(12, 2);
    }

    /**
     * The map is sized by the source's distinct key count, while expectedValuesPerKey keeps its
     * default of 2.
     */
    public ExpectedSizeMultimap(MultiValueMap<? extends K, ? extends V> multimap) {
        super(com.google.common.collect.Maps.newHashMapWithExpectedSize(multimap.keySet().size()));
        putAll(multimap);
    }

    @Override
    public Set<V> createCollection() {
        return com.google.common.collect.Sets.newHashSetWithExpectedSize(expectedValuesPerKey);
    }

    /**
     * Reads in the same order writeObject writes: default fields first, then the key count that
     * writeMultimap emits. It then installs a fresh map sized for 12 keys and reads that many
     * keys, with their values, back into this multimap.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        expectedValuesPerKey = 2;
        int distinctKeys = stream.readInt();
        setMap(com.google.common.collect.Maps.newHashMapWithExpectedSize(12));
        com.google.common.collect.MultimapSerialization.populateMultimap(this, stream, distinctKeys);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        com.google.common.collect.MultimapSerialization.writeMultimap(this, stream);
    }

}
