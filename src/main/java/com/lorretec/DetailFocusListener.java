/*
 * Mirrors TvRecyclerView selection into DetailActivity.itemFocused, whatever the item or position;
 * clicks change nothing.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class DetailFocusListener implements TvRecyclerView.OnItemListener {
    public final DetailActivity activity;

    public DetailFocusListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        // Cleared before the new item is selected, so the flag reads false between the two
        // callbacks.
        this.activity.itemFocused = false;
    }

    @Override
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        this.activity.itemFocused = true;
    }

    @Override
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
    }
}
