package com.lorretec;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * The channels of the shown group: number, name and the favourite mark. The selected row (the one
 * playing or last focused) is highlighted unless it has the focus; the mark adds or removes the
 * favourite as a long press on the row does.
 */
public class LiveChannelItemAdapter extends BaseAdapter<LiveChannelItem, BaseViewHolder> {
    public int selectedIndex = -1;
    public int focusedIndex = -1;

    public LiveChannelItemAdapter() {
        super(R.layout.item_live_channel, null);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        holder.getView(R.id.ivFavorite).setOnClickListener(v -> onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveChannelItem item) {
        holder.setText(R.id.tvChannelNum, String.valueOf(item.channelNum)).setText(R.id.tvChannelName, item.channelName);
        holder.getView(R.id.ivFavorite).setSelected(item.isCollected);
        int position = holder.getAdapterPosition();
        for (int id : new int[]{R.id.tvChannelNum, R.id.tvChannelName}) {
            if (position == selectedIndex && position != focusedIndex) {
                ColorHelper.setTextColor(context, R.color.color_1890FF, holder.getView(id));
            } else {
                ((TextView) holder.getView(id)).setTextColor(Color.parseColor("#00FFFF"));
            }
        }
    }

    public void setSelectedIndex(int index) {
        int last = selectedIndex;
        selectedIndex = index;
        if (last != -1) {
            notifyItemChanged(last);
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }
}
