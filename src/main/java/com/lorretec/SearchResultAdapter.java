/*
 * Binds search result videos to list items. The "search_view" setting, defaulting to 1, picks the
 * layout in the constructor and is read again on every bind to choose which views to fill, so both
 * reads must agree: 0 means the one-line lite item, anything else the grid item with name, source,
 * note and thumbnail.
 */
package com.lorretec;

import android.text.TextUtils;
import android.widget.ImageView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Movie;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SearchResultAdapter extends BaseAdapter {

    public SearchResultAdapter() {
        super(AppUtils.get("search_view", 1) == 0
                ? R.layout.item_search_lite : R.layout.item_grid, new ArrayList<Movie.Video>());
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Movie.Video video = (Movie.Video) item;
        if (AppUtils.get("search_view", 1) == 0) {
            // For example source "A", name "B", type null and note "HD" give "A  B  HD", since a
            // null type becomes an empty string between two single spaces.
            holder.setText(R.id.tvName, String.format
                    ("%s  %s %s %s", ApiConfig.get().getSource(video.sourceKey).getName()
                            , video.name, video.type == null ? "" : video.type, video.note == null ? "" : video.note));
        } else {
            holder.setText(R.id.tvName, video.name);
            holder.setText(R.id.tvYear, ApiConfig.get().getSource(video.sourceKey).getName());
            // The note view is hidden when the note is null or empty, and its text is set only
            // when it is shown.
            holder.setVisible(R.id.tvNote, video.note != null && !video.note.isEmpty());
            if (video.note != null && !video.note.isEmpty())
                holder.setText(R.id.tvNote, video.note);

            ImageView ivThumb = (ImageView) holder.getView(R.id.ivThumb);

            if (!TextUtils.isEmpty(video.pic)) {
                ImageRequest request = ImageLoader.getInstance().load(video.pic);
                // The key joins the picture URL, "position=" and the adapter position, so the same
                // picture in two rows gets separate transform keys.
                RoundTransformation an = new RoundTransformation(CacheKeyFactory.createKey(video.pic + "position=" + holder.getLayoutPosition()));
                an.centerCrop = true;
                int width = AutoSizeUtils.mm2px(context, 300);
                int height = AutoSizeUtils.mm2px(context, 400);
                an.width = width;
                an.height = height;
                an.setCornerRadius(AutoSizeUtils.mm2px(context, 12), 0);
                request.transform(an);
                request.placeholder(R.drawable.img_loading_placeholder);
                request.error(R.drawable.img_loading_placeholder);
                request.into(ivThumb, null);
            } else {
                ivThumb.setImageResource(R.drawable.img_loading_placeholder);
            }
        }
    }
}
