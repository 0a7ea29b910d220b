package com.lorretec;

import android.graphics.Color;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Epginfo;

import java.util.Date;

/**
 * The programmes of a day: the one on air is marked "直播中", the one being replayed "回看中".
 */
public class EpgInfoAdapter extends BaseAdapter<Epginfo, BaseViewHolder> {
    public int selectedEpg = -1;
    public boolean isShift;
    /** The day of the programme being replayed: the same row of another day is not it. */
    public String selectedDay;

    public EpgInfoAdapter() {
        super(R.layout.item_live_epg, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Epginfo item) {
        TextView view = holder.getView(R.id.tvEpg);
        Date now = new Date();
        String state = "";
        if (isShift && holder.getAdapterPosition() == selectedEpg && item.day.equals(selectedDay)) {
            state = " 回看中";
            view.setTextColor(Color.parseColor("#FFA500"));
        } else if (!now.before(item.startdateTime) && !now.after(item.enddateTime)) {
            state = " 直播中";
            ColorHelper.setTextColor(context, R.color.color_1890FF, view);
        } else {
            view.setTextColor(Color.parseColor("#00FFFF"));
        }
        view.setText(item.start + "-" + item.end + " " + item.title + state);
    }

    /** The programme being replayed (with shift), or none (-1); each programme knows its day. */
    public void setSelectedEpg(int position, boolean shift, String day) {
        selectedEpg = position;
        isShift = shift;
        selectedDay = day;
        notifyDataSetChanged();
    }
}
