/*
 * When the filter dialog closes, saves the dialog adapter's current list through FilterCache.save.
 */
package com.lorretec;

import android.content.DialogInterface;

import com.github.tvbox.osc.ui.dialog.GridFilterDialog;

import java.util.ArrayList;
import java.util.List;

public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    public final GridFilterDialog owner;

    public FilterDismissListener(GridFilterDialog filterDialog) {
        this.owner = filterDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GridFilterDialog owner = this.owner;
        Checks.checkNotNull(owner, "this$0");
        BaseAdapter adapter = owner.adapter;
        List data = adapter != null ? adapter.data : null;
        // A missing adapter, or data that isn't an ArrayList, makes save receive null instead of
        // the list.
        FilterCache.save(!(data instanceof ArrayList) ? null : (ArrayList) data);
    }
}
