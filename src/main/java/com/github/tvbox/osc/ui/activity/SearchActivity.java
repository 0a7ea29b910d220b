package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.BaseAdapter;
import com.lorretec.ItemViewHolder2;

/**
 * The search screen: the keywords searched before stand in its history list.
 */
public class SearchActivity extends BaseActivity {
    public BaseAdapter<String, ItemViewHolder2> searchHistoryAdapter;
}
