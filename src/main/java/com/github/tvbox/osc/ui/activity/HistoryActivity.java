package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.BaseAdapter;
import com.lorretec.ItemViewHolder2;

/**
 * The watch history: its rows are the videos watched.
 */
public class HistoryActivity extends BaseActivity {
    public BaseAdapter<VodInfo, ItemViewHolder2> adapter;
}
