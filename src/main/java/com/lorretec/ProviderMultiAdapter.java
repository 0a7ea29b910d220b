package com.lorretec;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A multi-type list whose rows take the layout registered for their item's type.
 */
public abstract class ProviderMultiAdapter extends MultiTypeAdapter<Object, BaseViewHolder> {
    /** Layout id by item type. */
    public DelegatingHolder layoutRegistry;

    public ProviderMultiAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        return itemType(data.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        BaseViewHolder holder = createBaseViewHolder(LayoutInflater.from(context).inflate(layoutRegistry.counts.get(viewType), parent, false));
        holder.adapter = this;
        return holder;
    }
}
