/*
 * Item listener for a picker of tab indexes. The clicked string is parsed as the new index for the
 * tab at the stored position in the editor's adapter. The tab is flagged as modified when that
 * index differs from its previous one, then the row is redrawn and the editor's dialog is
 * dismissed.
 */
package com.lorretec;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.HomeTabBean;

import java.util.List;

public final class TabIndexCallback implements SelectAdapter.OnItemActionListener {
    public final TabEditor owner;
    public final int position;

    @Override
    public void onClick(Object item, int position) {
        String data = (String) item;
        HomeTabAdapter tabAdapter = owner.adapter;
        HomeTabBean bean = null;
        List list;
        if (tabAdapter != null && (list = tabAdapter.items) != null) {
            bean = (HomeTabBean) list.get(this.position);
        }

        Integer oldIndex = bean != null? bean.tabIndex: null;
        // Integer.parseInt throws NumberFormatException when the clicked string is not a whole
        // number.
        Integer newIndex = data != null? Integer.parseInt(data): null;
        if (bean != null) {
            // Here position is the method parameter, the picker position, not the field; this
            // interim value is overwritten with the parsed index below.
            bean.tabIndex = position;
        }

        if (bean != null) {
            bean.isModify = !Checks.areEqual(oldIndex, newIndex);
        }

        if (bean != null) {
            bean.tabIndex = newIndex;
        }

        RecyclerView.Adapter adapter = owner.adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }

        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String getLabel(Object item) { return String.valueOf((String) item); }

    public TabIndexCallback(TabEditor owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
