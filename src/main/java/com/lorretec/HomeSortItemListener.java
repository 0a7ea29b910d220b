/*
 * Handles focus and click events on the category bar of HomeActivity by reading and writing the
 * activity's fields directly. onItemSelected records selectedSortPosition and schedules
 * loadSortRunnable. The delayed restyle in onItemPreSelected reads that same position, so it knows
 * whether the item losing focus is still the selected one. onItemClick acts only on the category
 * of the page currently shown: it opens that page's filter dialog or the site dropdown.
 */
package com.lorretec;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class HomeSortItemListener implements TvRecyclerView.OnItemListener {

    public final HomeActivity activity;

    public HomeSortItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView == null) return;
        // While this flag is set, items losing focus keep their current look.
        if (activity.suppressSortPreSelect) return;
        // The check runs 10 ms later and reads selectedSortPosition at that time, so a selection
        // made during the delay decides the style.
        activity.handler.postDelayed(new Runnable() {
            final int p = position;

            @Override
            public void run() {
                TextView tvName = itemView.findViewById(R.id.tvTitle);
                tvName.getPaint().setFakeBoldText(false);
                // The selected item stays enlarged and white but loses its bold text. Any other
                // item shrinks to normal size, dims and hides its filter icon.
                if (activity.selectedSortPosition == p) {
                    itemView.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(new BounceInterpolator()).setDuration(300).start();
                    tvName.setTextColor(activity.getResources().getColor(R.color.color_FFFFFF));
                } else {
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                    tvName.setTextColor(activity.getResources().getColor(R.color.color_BBFFFFFF));
                    itemView.findViewById(R.id.tvFilter).setVisibility(View.GONE);
                }
                tvName.invalidate();
            }
        }, 10);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView == null) return;
        activity.lastSelectedView = itemView;
        // Clears the suppression so that later onItemPreSelected calls restyle items again.
        activity.suppressSortPreSelect = false;
        activity.sortChanged = true;
        itemView.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(new BounceInterpolator()).setDuration(300).start();
        //加粗字体
        TextView tvName = itemView.findViewById(R.id.tvTitle);
        tvName.getPaint().setFakeBoldText(true);
        tvName.setTextColor(activity.getResources().getColor(R.color.color_FFFFFF));
        tvName.invalidate();
        // The item may be null, and the filter badge is shown only when the item has filters.
        MovieSort.SortData sortData = (MovieSort.SortData) activity.sortAdapter.getItem(position);
        if (sortData != null && !sortData.filters.isEmpty()) {
            sortData.showHasFilters();
            activity.showFilterIcon(true);
        }
        activity.sortFocusView = itemView;
        activity.selectedSortPosition = position;
        // Removing the callback before posting restarts the 200 ms delay on each selection. Moving
        // across three items 100 ms apart runs loadSortRunnable once, 200 ms after the last move.
        activity.handler.removeCallbacks(activity.loadSortRunnable);
        activity.handler.postDelayed(activity.loadSortRunnable, 200);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        if (itemView == null) return;
        // A click on any category other than the page now shown does nothing.
        if (activity.currentPageIndex != position) return;
        LazyFragment fragment = activity.fragments.get(activity.currentPageIndex);
        if (fragment instanceof SortGridFragment) {
            MovieSort.SortData sortData = (MovieSort.SortData) activity.sortAdapter.getItem(position);
            if (sortData != null && !sortData.filters.isEmpty()) {
                SortGridFragment gridFragment = (SortGridFragment) fragment;
                // The dialog is built once per fragment and reused on later clicks.
                if (!gridFragment.sortData.filters.isEmpty() && gridFragment.filterDialog == null) {
                    gridFragment.filterDialog = new GridFilterDialog(gridFragment.context);
                    gridFragment.filterDialog.setData(gridFragment.sortData);
                    gridFragment.filterDialog.changeListener = new DispatchCallback(gridFragment, 11);
                }
                GridFilterDialog dialog = gridFragment.filterDialog;
                if (dialog != null) {
                    // filterChanged is cleared before the dialog is shown again.
                    dialog.filterChanged = false;
                    dialog.showFilters();
                }
            }
        } else if (fragment instanceof UserHomeFragment) {
            activity.showSiteDropdown();
        }
    }
}
