/*
 * One focus listener serves two screens and picks its behaviour by id. Id 0 treats obj as the
 * live-play activity and shows or hides its select_bg2 background with focus. Any other id treats
 * obj as a choose-play popup and restarts its four-second hide timer on each focus change.
 */
package com.lorretec;

import android.view.View;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int id;
    public final Object obj;

    public FocusChangeHandler(Object obj, int id) {
        this.id = id;
        this.obj = obj;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (id) {
            case 0:
                LivePlayActivity activity = (LivePlayActivity)this.obj;
                View bg = activity.findViewById(R.id.select_bg2);
                if (hasFocus) {
                    bg.setSelected(true);
                    bg.setFocusableInTouchMode(true);
                    bg.setVisibility(View.VISIBLE);
                } else {
                    bg.clearFocus();
                    bg.setVisibility(View.GONE);
                }
                break;
            default:
                ChoosePlayPopUp popUp = (ChoosePlayPopUp)this.obj;
                // Clears every pending callback and message on the popup's handler, not just the
                // hide runnable, before posting the new hide.
                popUp.getHandler().removeCallbacksAndMessages((Object)null);
                popUp.getHandler().postDelayed(popUp.hideRunnable, 4000L);
        }

    }
}
