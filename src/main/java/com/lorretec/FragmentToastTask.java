/*
 * Runnable posted to a PlayFragment's handlers that either moves on to the next pending load or
 * reports a message. Kind 0 polls the fragment's pendingKeys queue and loads the next key with its
 * value from pendingValues. Only when that queue is empty or null does it re-post itself as kind 1
 * with the same message. In that case it also calls ErrorHandler when the message contains "错误"
 * and the fragment is still attached to a live activity. Any other kind shows the message, either
 * as a Toast or through ShowMessageTask on uiHandler.
 */
package com.lorretec;

import android.widget.Toast;

import java.util.LinkedList;

public final class FragmentToastTask implements Runnable {
    public final int kind;
    public final PlayFragment fragment;
    public final boolean showAsToast;
    public final String message;

    public FragmentToastTask(PlayFragment fragment, boolean showAsToast, String message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.showAsToast = showAsToast;
        this.message = message;
    }

    @Override
    public final void run() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                boolean z2 = this.showAsToast;
                String str = this.message;
                // Try the next pending entry before reporting the message
                LinkedList<String> linkedList = fragment.pendingKeys;
                if (linkedList != null && linkedList.size() > 0) {
                    String poll = fragment.pendingKeys.poll();
                    fragment.load(poll, fragment.pendingValues.get(poll));
                    z = true;
                }
                if (!z) {
                    fragment.handler.post(new FragmentToastTask(fragment, z2, str, 1));
                    // The attachment and activity checks stop the error handler from running once
                    // the fragment has left a live screen.
                    if (str.contains("错误") && !fragment.isDetached() && fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                        ErrorHandler.getInstance().handleError();
                        return;
                    }
                    return;
                }
                return;
            default:
                boolean z3 = this.showAsToast;
                String str2 = this.message;
                if (!z3) {
                    fragment.uiHandler.post(new PlayFragment.ShowMessageTask(fragment, str2, false, true));
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(fragment.context, str2, 0);
                    toast.show();
                    return;
                }
        }
    }
}
