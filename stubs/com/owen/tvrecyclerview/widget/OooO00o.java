// Stand-in for owen's TvRecyclerView SimpleOnItemListener: item callbacks that do nothing unless overridden.
package com.owen.tvrecyclerview.widget;

import android.view.View;

public abstract class OooO00o implements TvRecyclerView.OooO {
    @Override
    public void OooO00o(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void OooO0O0(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void OooO0OO(TvRecyclerView parent, View itemView, int position) {
    }
}
