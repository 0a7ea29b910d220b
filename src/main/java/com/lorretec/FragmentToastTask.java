package com.lorretec;

import android.widget.Toast;

import java.util.LinkedList;

/**
 * Kind 0 moves on to the next pending load or reports the message; any other kind displays the
 * message.
 */
public final class FragmentToastTask implements Runnable {
    public final int kind;
    public final PlayFragment fragment;
    public final boolean showAsToast;
    public final String message;

    public FragmentToastTask(PlayFragment verticalGridView, boolean z, String str, int i) {
        this.kind = i;
        this.fragment = verticalGridView;
        this.showAsToast = z;
        this.message = str;
    }

    @Override
    public final void run() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                PlayFragment horizontalGridView = this.fragment;
                boolean z2 = this.showAsToast;
                String str = this.message;
                // Try the next pending entry before reporting the message
                LinkedList<String> linkedList = horizontalGridView.pendingKeys;
                // While keys are pending, the next load starts and the message is held back. It is
                // reported only once the queue is empty.
                if (linkedList != null && linkedList.size() > 0) {
                    String poll = horizontalGridView.pendingKeys.poll();
                    horizontalGridView.load(poll, horizontalGridView.pendingValues.get(poll));
                    z = true;
                }
                if (!z) {
                    // Reposts itself as kind 1 so the message is displayed through the handler.
                    horizontalGridView.handler.post(new FragmentToastTask(horizontalGridView, z2, str, 1));
                    // A message containing "错误" ("error") also triggers the error handler, but
                    // only while the fragment is attached and its activity is alive.
                    if (str.contains("错误") && !horizontalGridView.isDetached() && horizontalGridView.getActivity() != null && !horizontalGridView.getActivity().isDestroyed()) {
                        ErrorHandler.getInstance().handleError();
                        return;
                    }
                    return;
                }
                return;
            default:
                PlayFragment itemViewHolder = this.fragment;
                boolean z3 = this.showAsToast;
                String str2 = this.message;
                // With showAsToast false, the message goes through ShowMessageTask. With true, it
                // shows as a short Toast, since 0 is LENGTH_SHORT.
                if (!z3) {
                    itemViewHolder.uiHandler.post(new PlayFragment.ShowMessageTask(itemViewHolder, str2, false, true));
                    return;
                } else {
                    Toast toast = Toast.makeText(itemViewHolder.context, str2, 0);
                    toast.show();
                    return;
                }
        }
    }
}
