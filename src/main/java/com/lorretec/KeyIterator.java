/*
 * Iterator over map entries that yields each entry's key; remove passes through to the source
 * iterator.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.Map;

public class KeyIterator extends TransformingIterator {

    public KeyIterator(Iterator source) { super(source); }

    @Override
    public Object transform(Object from) {
        Map.Entry entry = (Map.Entry) from;
        return entry.getKey();
    }

}
