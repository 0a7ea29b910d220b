package com.lorretec;

import android.app.Dialog;
import android.content.Context;

import com.XNF5015.osd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's dialogs: no title bar, and the layout draws its own background.
 */
public class BaseDialog extends Dialog {
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every listener set runs on dismissal, in the order set: a dialog's own listener stays when
     * its opener sets another (QuickSearchDialog unregisters itself, DetailSearchClickListener
     * keeps its pending searches).
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
        super.setOnDismissListener(dialog -> {
            for (OnDismissListener each : dismissListeners) {
                each.onDismiss(dialog);
            }
        });
    }
}
