package com.lorretec;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The dialog argument is not kept. Dismissal only unregisters this listener object from the
     * default EventBus.
     */
    public DialogDismissListener(QuickSearchDialog quickSearchDialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

}
