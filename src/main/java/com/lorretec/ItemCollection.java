package com.lorretec;

import java.util.Collection;

/**
 * A collection of CollectionItem that adds access by position.
 */
public interface ItemCollection extends Collection<CollectionItem>, Marker5 {
    CollectionItem get(int index);
}
