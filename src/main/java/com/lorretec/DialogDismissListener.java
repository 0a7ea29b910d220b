package com.lorretec;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final QuickSearchDialog dialog;

    /**
     * Dismissal unregisters the dialog from the default EventBus, which it registered with at
     * construction.
     */
    public DialogDismissListener(QuickSearchDialog quickSearchDialog) {
        this.dialog = quickSearchDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this.dialog);
    }

}
