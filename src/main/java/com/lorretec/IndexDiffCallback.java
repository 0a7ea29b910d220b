/*
 * DiffUtil callback that casts both entries to IndexedItem and compares only their index field.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class IndexDiffCallback extends DiffUtil.ItemCallback {
    /**
     * The PlayFragment argument is neither stored nor used.
     */
    public IndexDiffCallback(PlayFragment player) {
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        IndexedItem indexedItem = (IndexedItem) oldItem;
        IndexedItem otherItem = (IndexedItem) newItem;
        // This is the same test as identity, so an item with an unchanged index is always treated
        // as unchanged even if its other fields differ.
        return indexedItem.index == otherItem.index;
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        IndexedItem indexedItem = (IndexedItem) oldItem;
        IndexedItem otherItem = (IndexedItem) newItem;
        return indexedItem.index == otherItem.index;
    }
}
