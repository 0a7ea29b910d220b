/*
 * Binds a RecyclerView to a data list. onCreateViewHolder inflates the one row layout and links
 * the holder back to this adapter. onBindViewHolder wires the click listeners and then calls
 * convert with the item at that position. The add and remove methods change data in place, and
 * each sends the matching notify call so only the changed rows update; setNewData swaps the whole
 * list and redraws everything. A listener has to be set before rows are bound to reach them.
 */
package com.lorretec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter: one row layout, its data in a list, and a convert step that binds an item
 * to its row. Row clicks, long clicks and clicks on the child views that a holder registers go to
 * the listeners set here.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public final int layoutResId;
    public List<T> data;
    /**
     * Taken from the parent each time a holder is created, so it is null until the first row
     * exists.
     */
    public Context context;
    public RecyclerView mRecyclerView;
    public ClickListener onItemClickListener;
    public LongClickListener onItemLongClickListener;
    public OnItemChildClickListener onItemChildClickListener;

    public interface ClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    public interface LongClickListener {
        boolean onItemLongClick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    /** An item listener with nothing to be told (SearchKeyboardListener). */
    public interface OnItemListener {
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so data is never null; a list that is passed in
        // is used as it is.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(VH holder, T item);

    @SuppressWarnings("unchecked")
    public VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        VH holder = createBaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindListeners(holder);
        convert(holder, data.get(position));
    }

    /** Row clicks and long clicks go to the listeners set. */
    public void bindListeners(VH holder) {
        // A listener is only ever added, never cleared, so a row keeps the last one it was bound
        // with.
        if (onItemClickListener != null) {
            // The position is read when the click happens, so a row shifted by later inserts or
            // removals reports its current place; it is RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(this, v, holder.getAdapterPosition()));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Null for a position outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // start is read before addAll: with 3 items and 2 added, rows 3 and 4 are announced as
        // inserted.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void remove(int position) {
        // The item leaves the data before the notify call, so RecyclerView sees the shortened
        // list; a position out of range throws from the list.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(LongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }
}
