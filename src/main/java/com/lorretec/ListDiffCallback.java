/*
 * Tells DiffUtil how two lists of lines differ: rows match when their source URLs are equal, and a
 * matched row stays unchanged only when its source name is equal too.
 */
package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.List;

/**
 * Compares two lists of lines: the same address is the same row, which changes when its name does.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final List<MoreSourceBean> oldItems;
    public final List<MoreSourceBean> newItems;

    public ListDiffCallback(List<MoreSourceBean> oldItems, List<MoreSourceBean> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // equals is called on the old row's URL, so each old row needs a non-null URL.
        return oldItems.get(oldPosition).getSourceUrl().equals(newItems.get(newPosition).getSourceUrl());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Other fields are not compared, so only a name change redraws a matched row.
        return oldItems.get(oldPosition).getSourceName().equals(newItems.get(newPosition).getSourceName());
    }
}
