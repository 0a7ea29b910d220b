/*
 * Shows a TabEditor's tab list in order; tapping a row's name asks the editor, through pickIndex,
 * to choose a new place for that tab.
 */
package com.lorretec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.HomeTabBean;

import java.util.List;

/**
 * The rows of the tab order editor: a tab's name and place, marked when the place was changed.
 */
public class HomeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TabEditor owner;
    public final List<HomeTabBean> items;

    public HomeTabAdapter(TabEditor owner, List<HomeTabBean> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_select, parent, false);
        // The delete view of the shared row layout is hidden.
        row.findViewById(R.id.tvDel).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeTabBean tab = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.tvName);
        // For example, a changed tab named Movies at place 2 reads "Movies  2 *".
        name.setText(tab.name + "  " + tab.tabIndex + (tab.isModify ? " *" : ""));
        // The position is read when the click happens, so a row that has moved since binding
        // reports its current place.
        name.setOnClickListener(v -> owner.pickIndex(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
