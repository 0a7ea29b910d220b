/*
 * DiffUtil item callback that compares IndexedItem entries only by their index field; the adapter
 * argument is not kept.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class IndexDiffCallback2 extends DiffUtil.ItemCallback {
    public IndexDiffCallback2(SelectAdapter adapter) {
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        IndexedItem oldIndexed = (IndexedItem) oldItem;
        IndexedItem newIndexed = (IndexedItem) newItem;
        return oldIndexed.index == newIndexed.index;
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        IndexedItem oldIndexed = (IndexedItem) oldItem;
        IndexedItem newIndexed = (IndexedItem) newItem;
        // Contents count as equal whenever the indexes match, so other field changes on an item
        // never trigger a rebind from the diff.
        return oldIndexed.index == newIndexed.index;
    }
}
