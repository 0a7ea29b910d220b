package com.lorretec;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * On dismiss, the owner's adapter data is saved to FilterCache.
 */
public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    public final FilterDialog owner;

    public FilterDismissListener(FilterDialog filterDialog) {
        this.owner = filterDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FilterDialog owner = this.owner;
        // A null owner fails here, under the name "this$0".
        Checks.checkNotNull(owner, "this$0");
        BaseAdapter adapter = owner.adapter;
        List data = adapter != null ? adapter.data : null;
        // A missing adapter, or data that is not an ArrayList, saves null.
        FilterCache.save(!(data instanceof ArrayList) ? null : (ArrayList) data);
    }
}
