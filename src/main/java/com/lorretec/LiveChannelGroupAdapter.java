/*
 * Binds channel groups to list rows whose name colour depends on two tracked indices, the selected
 * group and the focused group. The setters change an index and refresh only the rows it affects.
 * While the RecyclerView is computing a layout, the refresh is posted to run later instead.
 */
package com.lorretec;

import android.graphics.Color;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.LiveChannelGroup;

import java.util.ArrayList;

public class LiveChannelGroupAdapter extends BaseAdapter {
    /**
     * Both indices use -1 for none and are compared with each group's own group index, not with
     * its adapter position.
     */
    public int selectedPosition = -1;
    public int focusPosition = -1;

    public LiveChannelGroupAdapter() {
        super(R.layout.item_live_channel_group, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        LiveChannelGroup item = (LiveChannelGroup) object;
        TextView tvChannelGroupName = (TextView) helper.getView(R.id.tvChannelGroupName);
        tvChannelGroupName.setText(item.getGroupName());
        // Example: with selected 2 and focused -1, group 2 gets the resource colour and every
        // other group the fixed colour; once focus also lands on 2, group 2 takes the fixed colour
        // as well.
        int pos = item.getGroupIndex();
        // Highlight the selected group unless it is the focused one
        if (pos == selectedPosition && pos != focusPosition) {
            ColorHelper.setTextColor(context, R.color.color_1890FF, tvChannelGroupName);
        } else {
            tvChannelGroupName.setTextColor(Color.parseColor("#00FFFF"));
        }
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
        // RecyclerView throws IllegalStateException when it is notified during layout computation,
        // so the refresh is posted to run afterwards.
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new ActionRunnable(this, 11));
        } else if (focusPosition != -1) {
            notifyItemChanged(focusPosition);
        } else if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setSelectedPosition(int position) {
        int mLastSelectedPosition = selectedPosition;
        // Selecting the current group again returns early and refreshes no rows.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new ItemChangeRunnable(this, mLastSelectedPosition, position));
        } else {
            // The old and new rows are both refreshed, skipping -1: moving from 1 to 3 refreshes
            // rows 1 and 3, while moving from -1 to 0 refreshes only row 0.
            if (mLastSelectedPosition != -1) {
                notifyItemChanged(mLastSelectedPosition);
            }
            if (position != -1) {
                notifyItemChanged(position);
            }
        }
    }
}
