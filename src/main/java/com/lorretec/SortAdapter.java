/*
 * Adapter for the home sort tabs that starts with an empty list; each MovieSort.SortData item
 * shows its name in tvTitle of item_home_sort.
 */
package com.lorretec;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.MovieSort;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter {
    public SortAdapter() {
        super(R.layout.item_home_sort, new ArrayList());
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MovieSort.SortData sortData = (MovieSort.SortData) item;
        helper.setText(R.id.tvTitle, sortData.name);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic overload, and the cast routes it to BaseAdapter's
        // binding; any other holder type throws ClassCastException.
        super.onBindViewHolder((BaseViewHolder) holder, position);
    }
}
