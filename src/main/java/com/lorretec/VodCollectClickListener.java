/*
 * Toggles whether the video shown in DetailActivity is collected, using the collect button's label
 * as the current state. On the add label, a VodCollect row keyed by source key and video id is
 * inserted unless one exists; otherwise any matching row is deleted. The label then flips to the
 * opposite action and a toast confirms.
 */
package com.lorretec;

import android.view.View;
import android.widget.Toast;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;

public class VodCollectClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public VodCollectClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the exact add label takes this branch; any other text, including the remove label,
        // leads to deletion.
        if ("加入收藏".equals(activity.tvCollect.getText().toString())) {

            String sourceKey = activity.sourceKey;
            VodInfo vodInfo = activity.vodInfo;
            VodCollect existingCollect =
                    AppDatabase.get().getVodCollectDao().findBySourceKeyAndVodId(sourceKey, vodInfo.id);

            // The lookup before inserting keeps repeated taps from adding a second row for the
            // same source and video.
            if (existingCollect == null) {
                VodCollect newCollect = new VodCollect();
                newCollect.sourceKey = sourceKey;
                newCollect.vodId = vodInfo.id;
                // updateTime records the moment of adding, in epoch milliseconds.
                newCollect.updateTime = System.currentTimeMillis();
                newCollect.name = vodInfo.name;
                newCollect.pic = vodInfo.pic;
                AppDatabase.get().getVodCollectDao().insert(newCollect);
            }

            Toast.makeText(activity, "已加入收藏夹", Toast.LENGTH_SHORT).show();
            activity.tvCollect.setText("取消收藏");
        } else {

            String sourceKey = activity.sourceKey;
            VodInfo vodInfo = activity.vodInfo;
            VodCollect existingCollect = AppDatabase.get().getVodCollectDao().findBySourceKeyAndVodId(
                    sourceKey, vodInfo.id);
            // If no row matches, nothing is deleted, but the toast and the label change still
            // happen.
            if (existingCollect != null) {
                AppDatabase.get().getVodCollectDao().delete(existingCollect);
            }
            Toast.makeText(activity, "已移除收藏夹", Toast.LENGTH_SHORT).show();
            activity.tvCollect.setText("加入收藏");
        }
    }
}
