/*
 * Handles a tap on a fast-search result. A folder opens in place, and the folder being left is
 * pushed on a stack. Any other entry opens the detail screen with its id and source key.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.View;

import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;

public class FastSearchItemClickListener implements BaseAdapter.ClickListener {
    public final FastSearchActivity activity;

    public FastSearchItemClickListener(FastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View v, int position) {
        Assertions2.checkClick(v);
        Movie.Video video = activity.searchAdapter.data.get(position);
        if (video != null) {
            try {
                // A failure in onResultPicked is printed and does not stop the navigation below.
                activity.onResultPicked();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (video.isFolder()) {
                // remember the folder being left so it can be returned to
                if (activity.currentFolder != null) {
                    // At the top level currentFolder is null, so nothing is pushed.
                    activity.folderStack.push(activity.currentFolder);
                }
                activity.currentFolder = video;
                activity.openFolder(video);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", video.id);
                bundle.putString("sourceKey", video.sourceKey);
                // Any detail screen already open is closed first, so only the new one remains.
                com.blankj.utilcode.util.ActivityUtils.finishActivity(DetailActivity.class);
                activity.jumpActivity(DetailActivity.class, bundle);
            }
        }
    }
}
