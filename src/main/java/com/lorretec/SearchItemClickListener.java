/*
 * Clicking a keyword row searches for that row's item from the activity's keywordAdapter, cast to
 * String, so any item that is not a String throws.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SearchActivity;

public class SearchItemClickListener implements BaseAdapter.ClickListener {
    public final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int pos) {
        activity.search((String) activity.keywordAdapter.getItem(pos));
    }
}
