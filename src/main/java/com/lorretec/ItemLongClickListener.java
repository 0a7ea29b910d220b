/*
 * Long-click listener that keeps only the item provider and the item; the adapter, holder and
 * position passed in are not stored.
 */
package com.lorretec;

import android.view.View;

import java.util.Objects;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final ItemProvider provider;

    public final Object item;
    public ItemLongClickListener(MultiTypeAdapter multiTypeAdapter, ItemProvider provider, BaseViewHolder holder, Object item, int position) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        Objects.requireNonNull(this.provider);
        // Returning false reports the long click as not handled.
        return false;
    }
}
