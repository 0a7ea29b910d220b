/*
 * Binds each Movie.Video into a hot-list card. The rate label depends on the "home_rec" setting,
 * the note shows only when present, the name is set, and the thumbnail is loaded rounded and
 * centre-cropped. Sizes are given in AutoSize mm units and converted to pixels for the current
 * context.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HotVodAdapter extends BaseAdapter {

    public HotVodAdapter(){
        super(R.layout.item_user_hot_vod, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        Movie.Video video = (Movie.Video) data;
        TextView tvRate = (TextView) holder.getView(R.id.tvRate);
        // With home_rec 2 the label shows the video's source name, or is hidden if the source is
        // unknown; with 0 it shows a fixed label; any other value hides it.
        if (AppUtils.get("home_rec", 0) == 2){
            SourceBean home = ApiConfig.get().getSource(video.sourceKey);
            if (home != null) {
                tvRate.setText(home.getName());
                tvRate.setVisibility(View.VISIBLE);
            } else {
                tvRate.setVisibility(View.GONE);
            }
        } else if (AppUtils.get("home_rec", 0) == 0){
            tvRate.setText("豆瓣热播");
            tvRate.setVisibility(View.VISIBLE);
        } else {
            tvRate.setVisibility(View.GONE);
        }
        TextView tvNote  = (TextView) holder.getView(R.id.tvNote);
        // A null or empty note hides the view rather than showing blank text.
        if (video.note == null || video.note.isEmpty()) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setText(video.note);
            tvNote.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tvName, video.name);

        ImageView ivThumb = (ImageView) holder.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(video.pic)) {
            ImageRequest h = ImageLoader.getInstance().load(ImageUrls.resolve(video.pic));
            // The cache key joins the picture URL with the layout position, so the same picture at
            // different positions is cached separately.
            RoundTransformation options = new RoundTransformation(CacheKeyFactory.createKey(video.pic + "position=" + holder.getLayoutPosition()));
            options.centerCrop = true;
            // The 300 by 400 mm size and the 12 mm corner radius are turned into pixels for this
            // context.
            int width = AutoSizeUtils.mm2px(context, 300.0f);
            int height = AutoSizeUtils.mm2px(context, 400.0f);
            options.width = width;
            options.height = height;
            options.setCornerRadius(AutoSizeUtils.mm2px(context, 12.0F), 0);
            h.transform(options);
            // The same placeholder shows while loading and on failure.
            h.placeholder(R.drawable.img_loading_placeholder);
            h.error(R.drawable.img_loading_placeholder);
            h.into(ivThumb, null);
        } else {
            // Without a picture URL no request is made and the placeholder is set directly.
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
