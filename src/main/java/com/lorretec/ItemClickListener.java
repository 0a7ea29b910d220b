package com.lorretec;

import android.view.View;

/**
 * A click on a row's own layout, reported to the adapter's item click listener as a row click.
 */
public class ItemClickListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(adapter, v, holder.getAdapterPosition());
        }
    }
}
