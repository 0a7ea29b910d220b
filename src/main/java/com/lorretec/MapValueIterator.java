/*
 * Wraps an iterator of map entries and yields each entry's value, in the backing iterator's order.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.Map;

public class MapValueIterator extends TransformingIterator<Map.Entry<?, ?>, Object> {
    public MapValueIterator(Iterator<? extends Map.Entry<?, ?>> backingIterator) {
        super(backingIterator);
    }

    @Override
    public Object transform(Map.Entry<?, ?> from) {
        return from.getValue();
    }
}
