/*
 * A dialog click listener whose action is fixed by the integer id given to its constructor, with
 * five shared instances for ids 0 to 4. Ids 0 to 3 only read a static field from another class and
 * return. Every other id dismisses the clicked dialog.
 */
package com.lorretec;

import android.content.DialogInterface;

import com.github.tvbox.osc.ui.activity.HistoryActivity;

public final class DialogClickAction implements DialogInterface.OnClickListener {
    public static final DialogClickAction HISTORY_CLICK = new DialogClickAction(0);
    public static final DialogClickAction DIALOG_HELPER_CLICK_1 = new DialogClickAction(1);
    public static final DialogClickAction DIALOG_HELPER_CLICK_2 = new DialogClickAction(2);
    public static final DialogClickAction DIALOG_HELPER_CLICK_3 = new DialogClickAction(3);
    public static final DialogClickAction DISMISS_CLICK = new DialogClickAction(4);
    /**
     * This is set once in the constructor and is the only thing that picks the onClick branch.
     */
    public final int actionId;

    public DialogClickAction(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionId) {
            case 0:
                int i2 = HistoryActivity.instanceFlag;
                return;
            case 1:
                int i3 = DialogHelper.instanceFlag;
                return;
            case 2:
                int i4 = DialogHelper.instanceFlag;
                return;
            case 3:
                int i5 = DialogHelper.instanceFlag;
                return;
            // This branch is reached for id 4, any id above 3 and any negative id. A null dialog
            // is skipped and not dismissed.
            default:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}
