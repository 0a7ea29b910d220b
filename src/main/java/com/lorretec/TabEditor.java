package com.lorretec;

import android.app.Dialog;
import android.content.Context;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.HomeTabBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the order of the home tabs: a tab's row opens the list of places (1 to the number of
 * tabs), and TabIndexCallback keeps the place picked.
 */
public class TabEditor {
    public final Context context;
    public final HomeTabAdapter adapter;
    /** The place picker that is open. */
    public Dialog dialog;

    public TabEditor(Context context, List<HomeTabBean> tabs) {
        this.context = context;
        this.adapter = new HomeTabAdapter(this, tabs);
    }

    public void show() {
        SelectDialog<HomeTabBean> tabsDialog = new SelectDialog<>(context);
        tabsDialog.getTitleView().setText("首页标签顺序");
        ((TvRecyclerView) tabsDialog.findViewById(R.id.list)).setAdapter(adapter);
        tabsDialog.show();
    }

    public void pickIndex(int position) {
        List<String> places = new ArrayList<>();
        for (int i = 1; i <= adapter.items.size(); i++) {
            places.add(String.valueOf(i));
        }
        SelectDialog<String> picker = new SelectDialog<>(context);
        picker.getTitleView().setText(adapter.items.get(position).name);
        Integer current = adapter.items.get(position).tabIndex;
        picker.setAdapter(new TabIndexCallback(this, position), null, places, current == null ? -1 : current - 1);
        dialog = picker;
        picker.show();
    }
}
