/*
 * Handles child clicks on the store-house source list in StoreHouseDialog, and the result of a
 * list callback. Tapping a name moves the selection to that row, saves and posts the chosen
 * source, closes the dialog, then loads that source with a RestartHomeAction. Tapping delete first
 * asks for confirmation. A successful callback hides the dialog's permissionTarget view.
 */
package com.lorretec;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public final class StoreHouseDialogListener implements BaseAdapter.OnItemChildClickListener, ListCallback {
    public final StoreHouseDialog owner;

    public StoreHouseDialogListener(StoreHouseDialog sourceFragment) {
        this.owner = sourceFragment;
    }

    /**
     * Ignored; of this pair only onSuccess does anything.
     */
    @Override // com.lorretec.ListCallback
    public void onFailure(List list, boolean all) {
    }

    @Override // com.lorretec.BaseAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseAdapter adapter, View view, int position) {
        StoreHouseDialog sourceFragment = this.owner;
        Checks.checkNotNullParameter(sourceFragment, "this$0");
        int id = view.getId();
        // Name tap: the previous selection is cleared before the new row is marked, so at most one
        // row shows as selected.
        if (id == R.id.tvName) {
            MoreSourceBean item = sourceFragment.getAdapter().data.get(position);
            MoreSourceBean moreSourceBean = sourceFragment.selectedSource;
            if (moreSourceBean != null) {
                moreSourceBean.setSelected(false);
                sourceFragment.getAdapter().notifyItemChanged(sourceFragment.getAdapter().data.indexOf(moreSourceBean));
            }
            item.setSelected(true);
            sourceFragment.getAdapter().notifyItemChanged(position);
            TvRecyclerView tvRecyclerView = sourceFragment.recyclerView;
            if (tvRecyclerView != null) {
                tvRecyclerView.setSelectedPosition(position);
            }
            sourceFragment.selectedSource = item;
            // The choice is saved under custom_store_house_selected and posted as an Event before
            // the dialog closes.
            AppUtils.putObject("custom_store_house_selected", item);
            EventBus.getDefault().post(new Event(20, item));
            sourceFragment.dismiss();
            // The dialog is dismissed and a toast asks the user to wait, because the source-switch
            // dialog opens only after loadSelectedSource runs.
            Toast.makeText(sourceFragment.getContext(), "稍等片刻，正在打开线路切换弹框", 0).show();
            SourceSelector sourceSelector = new SourceSelector(sourceFragment.host);
            RestartHomeAction restartHomeAction = new RestartHomeAction(sourceFragment);
            sourceSelector.loadSelectedSource(restartHomeAction);
        } else if (id == R.id.tvDel) {
            // Delete tap: removal is left to DeleteSourceListener with this position, and the
            // negative button only closes the dialog.
            new AlertDialog.Builder(sourceFragment.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确定要删除?").setPositiveButton("确定", new DeleteSourceListener(sourceFragment, position)).setNegativeButton("点错了", null).create().show();
        }
    }

    @Override // com.lorretec.ListCallback
    public void onSuccess(List list, boolean all) {
        StoreHouseDialog sourceFragment = this.owner;
        Checks.checkNotNullParameter(sourceFragment, "this$0");
        AppUtils.hide(sourceFragment.permissionTarget);
    }
}
