/*
 * Gives every RecyclerView item a horizontal margin sized in millimetres and converted to pixels
 * through the host fragment's context.
 */
package com.lorretec;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public final BaseFragment host;

    public MarginItemDecoration(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 5 mm on each side, two neighbouring items sit 10 mm apart, while the first and last
        // items keep 5 mm at the ends.
        outRect.left = AutoSizeUtils.mm2px(host.getContext(), 5);
        outRect.right = AutoSizeUtils.mm2px(host.getContext(), 5);
    }
}
