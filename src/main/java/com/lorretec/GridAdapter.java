/*
 * Binds each video of a category to an item_grid cell, filling in its name and note and loading
 * its poster through ImageLoader.
 */
package com.lorretec;

import android.text.TextUtils;
import android.widget.ImageView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Movie;

/**
 * The poster grid of a category: picture, name and note of each video.
 */
public class GridAdapter extends BaseAdapter<Movie.Video, BaseViewHolder> {
    public GridAdapter() {
        super(R.layout.item_grid, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Movie.Video video) {
        holder.setText(R.id.tvName, video.name);
        holder.setText(R.id.tvNote, video.note);
        // An empty or null note hides its label instead of leaving a blank line.
        holder.setVisible(R.id.tvNote, !TextUtils.isEmpty(video.note));
        ImageView thumb = holder.getView(R.id.ivThumb);
        // With no picture the placeholder is set directly; otherwise it shows while loading and
        // stays if loading fails.
        if (TextUtils.isEmpty(video.pic)) {
            thumb.setImageResource(R.drawable.img_loading_placeholder);
        } else {
            ImageLoader.getInstance().load(ImageUrls.resolve(video.pic)).placeholder(R.drawable.img_loading_placeholder)
                    .error(R.drawable.img_loading_placeholder).into(thumb, null);
        }
    }
}
