package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class DetailFocusListener implements TvRecyclerView.OooO {
    public final DetailActivity activity;

    public DetailFocusListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void OooO00o(TvRecyclerView tvRecyclerView, View view, int i) {
        // itemFocused is false after this callback and true after the next one. The third callback
        // changes nothing.
        this.activity.itemFocused = false;
    }

    @Override
    public void OooO0O0(TvRecyclerView tvRecyclerView, View view, int i) {
        this.activity.itemFocused = true;
    }

    @Override
    public void OooO0OO(TvRecyclerView tvRecyclerView, View view, int i) {
    }
}
