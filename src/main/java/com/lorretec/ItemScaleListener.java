package com.lorretec;

import android.view.View;
import android.view.animation.BounceInterpolator;

import com.github.tvbox.osc.ui.activity.FastSearchActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * OooO0O0 enlarges an item to 107% and OooO00o restores it to 100%. Each animation runs over 300
 * ms with a bouncing ease.
 */
public class ItemScaleListener extends com.owen.tvrecyclerview.widget.OooO00o {

    public ItemScaleListener(FastSearchActivity activity) {

    }

    @Override
    public void OooO00o(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new BounceInterpolator()).start();
    }

    @Override
    public void OooO0O0(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.07f).scaleY(1.07f).setDuration(300).setInterpolator(new BounceInterpolator()).start();
    }
}
