/*
 * A click only requires the stored provider to be non-null, throwing NullPointerException when it
 * is null; the item is held alongside it.
 */
package com.lorretec;

import android.view.View;

import java.util.Objects;

public class NullCheckClickListener implements View.OnClickListener {
    public final ItemProvider provider;
    public final Object item;

    public NullCheckClickListener(MultiTypeAdapter adapter, ItemProvider provider, BaseViewHolder holder, Object item, int position) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(this.provider);
    }
}
