// Stand-in for the shrunk build's Serialization helpers for multimaps.
package com.google.common.collect;

import com.lorretec.MultiValueMap;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Map;

public final class o00000OO {
    /** writeMultimap: the key count, then each key with its value count and values. */
    public static <K, V> void OooO0OO(MultiValueMap<K, V> multimap, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multimap.asMap().size());
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (V value : entry.getValue()) {
                stream.writeObject(value);
            }
        }
    }

    /** populateMultimap: reads back what OooO0OO wrote after its key count. */
    @SuppressWarnings("unchecked")
    public static <K, V> void OooO0O0(MultiValueMap<K, V> multimap, ObjectInputStream stream, int distinctKeys)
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
