// Stand-in for Guava's Serialization helpers for multimaps (Serialization itself is package-private in the real jar).
package com.google.common.collect;

import com.lorretec.MultiValueMap;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Map;

public final class MultimapSerialization {
    /** writeMultimap: the key count, then each key with its value count and values. */
    public static <K, V> void writeMultimap(MultiValueMap<K, V> multimap, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multimap.asMap().size());
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (V value : entry.getValue()) {
                stream.writeObject(value);
            }
        }
    }

    /** populateMultimap: reads back what writeMultimap wrote after its key count. */
    @SuppressWarnings("unchecked")
    public static <K, V> void populateMultimap(MultiValueMap<K, V> multimap, ObjectInputStream stream, int distinctKeys)
            throws IOException, ClassNotFoundException {
        for (int i = 0; i < distinctKeys; i++) {
            K key = (K) stream.readObject();
            int count = stream.readInt();
            for (int j = 0; j < count; j++) {
                multimap.put(key, (V) stream.readObject());
            }
        }
    }
}
