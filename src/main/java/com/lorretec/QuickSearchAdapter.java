/*
 * Lists quick-search results in item_quick_search_lite, showing each Movie.Video as one line.
 */
package com.lorretec;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Movie;

import java.util.ArrayList;

public class QuickSearchAdapter extends BaseAdapter {
    public QuickSearchAdapter() {
        super(R.layout.item_quick_search_lite, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Movie.Video maccVod = (Movie.Video) item;
        // A null type or note becomes empty, so neither prints as "null".
        String type = maccVod.type == null ? "" : maccVod.type;
        String note = maccVod.note == null ? "" : maccVod.note;
        // The source name comes from sourceKey through ApiConfig; two spaces follow it, and single
        // spaces separate the rest.
        holder.setText(R.id.tvName, String.format("%s  %s %s %s", ApiConfig.get().getSource(maccVod.sourceKey).getName(), maccVod.name, type, note));
    }
}
