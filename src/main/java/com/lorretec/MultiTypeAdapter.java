/*
 * Adapter base that hands binding to an ItemProvider picked from providersByType by each holder's
 * view type; subclasses give each item its type through itemType. convert binds through that
 * provider. When the adapter's own click or long-click listener is null, it puts a per-item
 * listener on the item view that carries the provider, holder, item and position.
 */
package com.lorretec;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public abstract class MultiTypeAdapter<Elem, VH extends BaseViewHolder> extends BaseAdapter<Elem, VH> {

    public SparseArray<ItemProvider> providersByType;

    public KeyedRegistry itemTypeHelper;

    public MultiTypeAdapter(@Nullable List<Elem> data) {
        super(0, data);
    }

    public abstract int itemType(Elem item);

    @Override
    public void convert(VH holder, Elem item) {
        // A provider must be registered for every view type in use; if one is missing, the holder
        // is not bound and NullPointerException is thrown.
        int viewType = holder.getItemViewType();
        ItemProvider provider = providersByType.get(viewType);
        holder.itemView.getContext();
        Objects.requireNonNull(provider);
        int position = holder.getLayoutPosition() + 0;
        provider.convert(holder, item, position);
        ClickListener clickListener = onItemClickListener;
        LongClickListener longClickListener = onItemLongClickListener;
        if (clickListener == null || longClickListener == null) {
            View itemView = holder.itemView;
            if (clickListener == null) {
                itemView.setOnClickListener(new NullCheckClickListener(this, provider, holder, item, position));
            }
            if (longClickListener == null) {
                itemView.setOnLongClickListener(new ItemLongClickListener(this, provider, holder, item, position));
            }
        }
    }
}
