/*
 * Tells DiffUtil how to compare source beans. Two entries are the same item when their keys match,
 * and their contents are unchanged when their names match, so a rename is reported as a change to
 * the existing row.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.github.tvbox.osc.bean.SourceBean;

//数据源更新回调
public class SourceDiffCallback extends DiffUtil.ItemCallback<SourceBean> {
    public SourceDiffCallback(SelectAdapter adapter) {
    }

    @Override
    public boolean areContentsTheSame(@NonNull SourceBean oldItem, @NonNull SourceBean newItem) {
        // A null name on the old bean throws here.
        boolean equals = oldItem.getName().equals(newItem.getName());
        return equals;
    }

    @Override
    public boolean areItemsTheSame(@NonNull SourceBean oldItem, @NonNull SourceBean newItem) {
        boolean equals = oldItem.getKey().equals(newItem.getKey());
        return equals;
    }
}
