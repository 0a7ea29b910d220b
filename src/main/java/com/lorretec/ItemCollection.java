/*
 * Collection of CollectionItem values that adds access by index and carries the ReadOnlyMarker
 * type.
 */
package com.lorretec;

import java.util.Collection;

public interface ItemCollection extends Collection<CollectionItem>, ReadOnlyMarker {
    CollectionItem get(int index);
}
