/*
 * Lists the EPG days, colouring the selected day's row and drawing every other row, or the
 * selected one while it is focused, in cyan.
 */
package com.lorretec;

import android.graphics.Color;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.LiveEpgDate;

/** The days of the EPG; the selected day is highlighted unless it has the focus. */
public class EpgDateAdapter extends BaseAdapter<LiveEpgDate, BaseViewHolder> {
    public int selectedIndex = -1;
    public int focusedIndex = -1;

    public EpgDateAdapter() {
        super(R.layout.item_live_epg_date, null);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveEpgDate item) {
        TextView view = holder.getView(R.id.tvDate);
        view.setText(item.datePresented);
        int position = holder.getAdapterPosition();
        // Focus on the selected row wins, so that row then gets the plain cyan like any other row.
        if (position == selectedIndex && position != focusedIndex) {
            ColorHelper.setTextColor(context, R.color.color_1890FF, view);
        } else {
            view.setTextColor(Color.parseColor("#00FFFF"));
        }
    }

    public void setSelectedIndex(int index) {
        int last = selectedIndex;
        selectedIndex = index;
        // Only the old and new rows are rebound; -1 means nothing was selected before, so there is
        // no old row to redraw.
        if (last != -1) {
            notifyItemChanged(last);
        }
        notifyItemChanged(index);
    }
}
