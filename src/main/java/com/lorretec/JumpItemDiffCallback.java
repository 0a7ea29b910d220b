/*
 * DiffUtil item callback for lists of IndexedItem. Both identity and content compare only the
 * index field, so DiffUtil reports no content change for two items that share an index.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.github.tvbox.osc.ui.activity.PlayActivity;

public class JumpItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    public JumpItemDiffCallback(PlayActivity outer) {
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        // Both casts throw ClassCastException if the list holds anything other than an
        // IndexedItem.
        IndexedItem oldJumpItem = (IndexedItem) oldItem;
        IndexedItem newJumpItem = (IndexedItem) newItem;
        return oldJumpItem.index == newJumpItem.index;
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        IndexedItem oldJumpItem = (IndexedItem) oldItem;
        IndexedItem newJumpItem = (IndexedItem) newItem;
        return oldJumpItem.index == newJumpItem.index;
    }
}
