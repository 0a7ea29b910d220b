package com.github.tvbox.osc.ui.activity;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.BaseAdapter;
import com.lorretec.ItemViewHolder2;

/**
 * The watch history: its rows are the videos watched; in delete mode a click removes a row.
 */
public class HistoryActivity extends BaseActivity {
    /** Read by the history's tasks before they touch the screen. */
    public static int classInit;
    public BaseAdapter<VodInfo, ItemViewHolder2> historyAdapter;
    public boolean delMode;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
