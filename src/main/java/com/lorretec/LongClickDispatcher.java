/*
 * Serves long clicks for several screens through one listener. The behaviour is picked from the
 * kind given at construction, alongside a target object. Kinds 0 and 2 copy the current play
 * address to the clipboard and show it as the controller title. Kind 1 asks for confirmation in a
 * store-house dialog. Every other kind acts on home tabs held in a TvRecyclerView.
 */
package com.lorretec;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.Map;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // kind 0 needs a PlayActivity, 1 a StoreHouseDialog and 2 a PlayFragment. Any other value
        // treats target as a TvRecyclerView, so a mismatched target throws ClassCastException.
        int mode = this.kind;
        // Set to 1 when the current tab has no filter selections, which skips the clear and its
        // toast.
        int filterEmpty = 0;
        switch (mode) {
            case 0:
                // Copy the current play URL and show it as the title.
                PlayActivity playActivity = (PlayActivity) this.target;
                ToastUtils.showShort("播放地址已复制");
                playActivity.controller.setTitle(playActivity.vodInfo.getPlayUrl());
                // Uses the activity itself as the clipboard context.
                ClipboardUtils.copyText(playActivity, playActivity.vodInfo.getPlayUrl(), false);
                return true;
            case 1:
                // Ask for confirmation before deleting.
                StoreHouseDialog sourceFragment = (StoreHouseDialog) this.target;
                // The positive button runs DeleteDialogClickListener in mode 1; the negative
                // button has no listener, so it only closes the dialog.
                AlertDialog create = new AlertDialog.Builder(sourceFragment.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确定要删除?").setPositiveButton("确定", new DeleteDialogClickListener(sourceFragment, 1)).setNegativeButton("点错了", null).create();
                create.show();
                // Posted to the positive button so DialogPostRunnable runs from the UI queue after
                // show() has returned and the button exists.
                create.getButton(DialogInterface.BUTTON_POSITIVE).post(new DialogPostRunnable(create, 0));
                return true;
            case 2:
                // Same as kind 0, but the context comes from the fragment.
                PlayFragment player = (PlayFragment) this.target;
                ToastUtils.showShort("播放地址已复制");
                player.controller.setTitle(player.vodInfo.getPlayUrl());
                ClipboardUtils.copyText(player.getContext(), player.vodInfo.getPlayUrl(), false);
                return true;
            default:
                TvRecyclerView tvRecyclerView = (TvRecyclerView) this.target;
                // With no callback set, the long click is still consumed but nothing happens.
                ItemLongClickCallback callback = tvRecyclerView.itemLongClickCallback;
                if (callback != null) {
                    int childAdapterPosition = tvRecyclerView.getChildAdapterPosition(view);
                    // The callback must be a HomeActivityHolder, or this cast throws.
                    HomeActivityHolder homeActivityHolder = (HomeActivityHolder) callback;
                    // Position 0 goes to the activity. Other positions act only when they match
                    // the ViewPager's current page, so long clicks on any other tab are ignored.
                    if (childAdapterPosition == 0) {
                        HomeActivity homeActivity = homeActivityHolder.activity;
                        homeActivity.onHomeTabLongClick();
                    } else if (childAdapterPosition == homeActivityHolder.activity.viewPager.getCurrentItem()) {
                        // Long click on the current tab resets its filters and reloads it.
                        SortGridFragment fragment = (SortGridFragment) homeActivityHolder.activity.pageAdapter.getItem(childAdapterPosition);
                        // Paging restarts at page 1 before the reload, whether or not filters get
                        // cleared.
                        fragment.page = 1;
                        MovieSort.SortData sortData = fragment.sortData;
                        if (sortData != null) {
                            Map map = sortData.filterSelect;
                            // A null or empty filterSelect map counts as nothing to reset, so no
                            // toast is shown, but the tab still reloads.
                            if (map == null || map.size() == 0) {
                                filterEmpty = 1;
                            }
                            if (filterEmpty == 0) {
                                fragment.sortData.filterSelect.clear();
                                if (fragment.filterDialog != null) {
                                    // Keeps an existing filter dialog in step with the cleared
                                    // selection.
                                    fragment.filterDialog.setData(fragment.sortData);
                                }
                                ToastUtils.showShort("已重置筛选条件");
                            }
                        }
                        fragment.reload();
                    }
                }
                // Every branch returns true, so the long click always counts as consumed.
                return true;
        }
    }
}
