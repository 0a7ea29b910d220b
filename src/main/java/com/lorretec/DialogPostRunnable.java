package com.lorretec;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Posted once a confirm dialog shows: its positive button takes the focus, so that a remote
 * confirms with one press.
 */
public final class DialogPostRunnable implements Runnable {
    public final AlertDialog dialog;
    public final int kind;

    public DialogPostRunnable(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
    }
}
