package com.lorretec;

import android.app.Dialog;
import android.content.Context;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.HomeTabBean;
import com.github.tvbox.osc.bean.MovieSort;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Edits the order of the home's category tabs: a tab's row opens the list of places (1 to the
 * number of tabs), and TabIndexCallback keeps the place picked. Closing the editor saves the new
 * order under KEY and runs onSaved.
 */
public class TabEditor {
    /** The names of the home's category tabs, in the order home shows them. */
    public static final String KEY = "home_tabs";
    public final Context context;
    public final HomeTabAdapter adapter;
    public final Runnable onSaved;
    /** The place picker that is open. */
    public Dialog dialog;

    public TabEditor(Context context, List<String> names, Runnable onSaved) {
        this.context = context;
        List<HomeTabBean> tabs = new ArrayList<>();
        for (String name : names) {
            tabs.add(new HomeTabBean(name, tabs.size() + 1));
        }
        this.adapter = new HomeTabAdapter(this, tabs);
        this.onSaved = onSaved;
    }

    /**
     * The categories in the order saved, those not saved after them in the site's order; their
     * names are saved in that order, so that the editor lists the tabs that home shows.
     */
    public static List<MovieSort.SortData> inSavedOrder(List<MovieSort.SortData> sorts) {
        List<String> saved = AppUtils.readList(KEY, String.class);
        List<MovieSort.SortData> ordered = new ArrayList<>(sorts);
        ordered.sort(Comparator.comparingInt(sort -> saved.contains(sort.name) ? saved.indexOf(sort.name) : saved.size()));
        List<String> names = new ArrayList<>();
        for (MovieSort.SortData sort : ordered) {
            names.add(sort.name);
        }
        AppUtils.saveList(KEY, names);
        return ordered;
    }

    public void show() {
        SelectDialog<HomeTabBean> tabsDialog = new SelectDialog<>(context);
        tabsDialog.getTitleView().setText("首页标签顺序");
        ((TvRecyclerView) tabsDialog.findViewById(R.id.list)).setAdapter(adapter);
        tabsDialog.setOnDismissListener(d -> save());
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

    /**
     * The tabs given a new place take it, lowest place first; the others keep their order around
     * them. Nothing is saved when no place changed.
     */
    void save() {
        List<String> order = new ArrayList<>();
        List<HomeTabBean> moved = new ArrayList<>();
        for (HomeTabBean tab : adapter.items) {
            if (tab.isModify) {
                moved.add(tab);
            } else {
                order.add(tab.name);
            }
        }
        if (moved.isEmpty()) {
            return;
        }
        moved.sort(Comparator.comparingInt(tab -> tab.tabIndex));
        for (HomeTabBean tab : moved) {
            order.add(Math.min(tab.tabIndex - 1, order.size()), tab.name);
        }
        AppUtils.saveList(KEY, order);
        onSaved.run();
    }
}
