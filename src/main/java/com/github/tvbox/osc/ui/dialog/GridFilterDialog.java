/*
 * Lists a category's filters in a vertical RecyclerView. Each row rebuilds its value labels on
 * every bind and colors the one that sortData.filterSelect holds under the filter's key. A click
 * toggles that key in filterSelect, sets filterChanged and rebinds the row so the colors follow.
 * setData must run before the list binds, because convert reads sortData. On dismiss, a change
 * reaches changeListener once and the flag resets.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.lorretec.BaseAdapter;
import com.lorretec.BaseDialog;
import com.lorretec.FilterDismissListener;
import com.lorretec.BaseViewHolder;

import java.util.ArrayList;

/**
 * The filters of a category, one row each with its values. Picking a value chooses it for the
 * category (picking it again clears it); when the dialog closes after a change, changeListener
 * hears of it.
 */
public class GridFilterDialog extends BaseDialog {
    public interface Callback {
        void change();
    }

    public final BaseAdapter<MovieSort.SortFilter, BaseViewHolder> adapter;
    public Callback changeListener;
    public boolean filterChanged;
    public MovieSort.SortData sortData;

    public GridFilterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_grid_filter);
        adapter = new BaseAdapter<MovieSort.SortFilter, BaseViewHolder>(R.layout.item_grid_filter, null) {
            @Override
            public void convert(BaseViewHolder holder, MovieSort.SortFilter filter) {
                holder.setText(R.id.tvName, filter.name);
                LinearLayout values = holder.getView(R.id.values);
                // Rows are recycled, so the previous filter's labels are removed before this
                // filter's values are added.
                values.removeAllViews();
                for (String name : filter.values.keySet()) {
                    String value = filter.values.get(name);
                    // A value counts as chosen when it equals the stored value under filter.key;
                    // with nothing stored, equals(null) is false, so no label is highlighted.
                    boolean chosen = value.equals(sortData.filterSelect.get(filter.key));
                    TextView item = new TextView(context);
                    item.setText(name);
                    item.setPadding(16, 8, 16, 8);
                    item.setGravity(Gravity.CENTER);
                    item.setFocusable(true);
                    item.setTextColor(chosen ? Color.parseColor("#FF1890FF") : Color.WHITE);
                    item.setOnClickListener(v -> {
                        // chosen is fixed at bind time, but the rebind below builds new labels and
                        // listeners, so the next click sees the updated state.
                        if (chosen) {
                            sortData.filterSelect.remove(filter.key);
                        } else {
                            sortData.filterSelect.put(filter.key, value);
                        }
                        filterChanged = true;
                        // Only this row is rebound, and its position is read at click time rather
                        // than bind time.
                        notifyItemChanged(holder.getAdapterPosition());
                    });
                    values.addView(item);
                }
            }
        };
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setOnDismissListener(new FilterDismissListener(this));
    }

    public void setData(MovieSort.SortData data) {
        sortData = data;
        data.showHasFilters();
        // The adapter gets its own copy of the filter list, not data.filters itself.
        adapter.setNewData(new ArrayList<>(data.filters));
    }

    public void showFilters() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared before the callback, so a callback that dismisses again does not
        // fire a second time.
        if (filterChanged && changeListener != null) {
            filterChanged = false;
            changeListener.change();
        }
    }
}
