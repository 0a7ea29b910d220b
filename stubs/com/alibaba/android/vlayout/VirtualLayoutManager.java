// Stand-in for alibaba vlayout's VirtualLayoutManager: a vertical list whose positions are split into the ranges of its layout helpers.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.LayoutFinder;
import com.lorretec.SortedRangeManager;

import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager implements LayoutManagerHelper {
    public final LayoutFinder finder = new SortedRangeManager();
    /** 1 while the list moves towards its end, -1 towards its start. */
    private int direction = 1;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    /** Gives each helper the next run of positions, as many as its item count. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        int start = 0;
        for (LayoutHelper helper : helpers) {
            helper.range = new LayoutHelper.Range(start, start + helper.itemCount - 1);
            start += helper.itemCount;
        }
        finder.setLayouts(helpers);
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        return finder.findLayout(position);
    }

    public int getVirtualLayoutDirection() {
        return direction;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        direction = dy >= 0 ? 1 : -1;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /** Moves to the position at the offset its helper aligns it with. */
    @Override
    public void scrollToPosition(int position) {
        LayoutHelper helper = findLayoutHelperByPosition(position);
        int offset = helper == null ? 0 : helper.computeAlignOffset(position - helper.range.lower, position >= findFirstVisibleItemPosition(), true, this);
        scrollToPositionWithOffset(position, offset);
    }
}
