/*
 * Mirrors an item view's focus onto a label's selected state and forwards the same focus change to
 * the TvRecyclerView that holds the item.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public final TextView label;
    public final BaseViewHolder holder;

    /**
     * The adapter argument is accepted but not stored.
     */
    public ItemFocusListener(DriveFileAdapter adapter, TextView label, BaseViewHolder holder) {
        this.label = label;
        this.holder = holder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {

        // The item view's parent is cast to TvRecyclerView on the next line, so the holder must be
        // attached to one.
        label.setSelected(hasFocus);

        ((TvRecyclerView) holder.itemView.getParent()).onFocusChange(holder.itemView, hasFocus);
    }
}
