package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Only OooO0O0 reacts, selecting the channel at the given position with true. The other two
 * callbacks are deliberately empty.
 */
public class LiveChannelClickListener2 implements TvRecyclerView.OooO {
    public final LivePlayActivity activity;

    public LiveChannelClickListener2(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OooO0O0(TvRecyclerView parent, View itemView, int position) {
        activity.selectChannel(position, true, -1);
    }

    @Override
    public void OooO00o(TvRecyclerView parent, View itemView, int position) {

    }

    @Override
    public void OooO0OO(TvRecyclerView parent, View itemView, int position) {

    }
}
