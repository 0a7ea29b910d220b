/*
 * RecyclerView adapter for a selection dialog that draws each entry from its own items list, asks
 * the listener for each label, and sends name or delete clicks back through
 * SelectItemClickListener. The row at selectedIndex gets a check icon, and MoreSourceBean entries
 * that are not server entries get a visible delete button.
 */
package com.lorretec;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.SpanUtils;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectAdapter<T> extends ListAdapter {
    /**
     * Item count and binding read only this list, not the list held by ListAdapter, so callers
     * fill items directly.
     */
    public final ArrayList<T> items = new ArrayList<>();
    /**
     * Position of the marked row; nothing checks its bounds, so a value outside the list marks no
     * row.
     */
    public int selectedIndex = 0;
    public OnItemActionListener callback = null;

    /**
     * Chooses item_dialog_select2 instead of item_dialog_select for every row in
     * onCreateViewHolder.
     */
    public boolean useAltLayout;

    public interface OnItemActionListener<T> {
        String getLabel(T value);

        void onClick(T value, int position);
    }

    public SelectAdapter(OnItemActionListener callback, DiffUtil.ItemCallback diff, boolean full, boolean altLayout) {
        super(diff);
        this.useAltLayout = altLayout;
        this.callback = callback;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View holder) {
            super(holder);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        T item = this.items.get(position);
        // The callback must be set before binding, because each row's label comes from it.
        String s = this.callback.getLabel(item);
        TextView tvName = holder1.itemView.findViewById(R.id.tvName);
        ImageView tvDel = holder1.itemView.findViewById(R.id.tvDel);
        // Shown (VISIBLE) only for MoreSourceBean entries whose isServer() is false; every other
        // item hides the delete button with GONE, so it takes no space.
        if (item instanceof MoreSourceBean && !((MoreSourceBean) item).isServer()) {
            tvDel.setVisibility(0);
        } else {
            tvDel.setVisibility(8);
        }
        // LabDialog.LabItem rows never get the check mark, even at the selected position.
        if (position == this.selectedIndex && !(item instanceof LabDialog.LabItem)) {
            Drawable img_select = ContextCompat.getDrawable(tvName.getContext(), R.drawable.ic_select_fill);
            // The icon is scaled to a 20 mm square, converted to pixels for this screen.
            img_select.setBounds(0, 0, AutoSizeUtils.mm2px(tvName.getContext(), 20.0f), AutoSizeUtils.mm2px(tvName.getContext(), 20.0f));
            SpanUtils spanUtils = new SpanUtils(tvName);
            spanUtils.applyLast();
            spanUtils.type = 1;
            spanUtils.imageDrawable = img_select;
            spanUtils.alignImage = 0;
            // The drawable goes first, then a single space, then the label, so the selected row
            // reads icon, gap, label.
            spanUtils.applyLast();
            spanUtils.type = 0;
            spanUtils.text = " ";
            spanUtils.append(s);
            tvName.setText(spanUtils.create());
        } else {
            tvName.setText(s);
        }
        // The two SelectItemClickListener constructors are chosen by argument order: position then item for
        // the name, item then position for delete.
        tvName.setOnClickListener(new SelectItemClickListener(this, position, item));
        tvDel.setOnClickListener(new SelectItemClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; the layout depends only on the constructor flag.
        if (this.useAltLayout) {
            ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_select2, parent, false));
            return holder;
        }
        ItemViewHolder holder2 = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_select, parent, false));
        return holder2;
    }
}
