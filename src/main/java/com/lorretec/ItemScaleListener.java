package com.lorretec;

import android.view.View;
import android.view.animation.BounceInterpolator;

import com.github.tvbox.osc.ui.activity.FastSearchActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * onItemSelected enlarges an item to 107% and onItemPreSelected restores it to 100%. Each animation runs over 300
 * ms with a bouncing ease.
 */
public class ItemScaleListener extends com.owen.tvrecyclerview.widget.SimpleOnItemListener {

    public ItemScaleListener(FastSearchActivity activity) {

    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new BounceInterpolator()).start();
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.07f).scaleY(1.07f).setDuration(300).setInterpolator(new BounceInterpolator()).start();
    }
}
