/*
 * Forwards clicks on a player control to PlayerControlView.handleClick with the held control view
 * and the clicked view.
 */
package com.lorretec;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class ControlClickListener implements View.OnClickListener{
    public final PlayerControlView controlView;
    public final int type;
    public ControlClickListener(PlayerControlView view,int type){
        this.type = type;
        controlView = view;
    }
    @Override
    public final void onClick(View view) {
        // Every type value reaches the default branch, so type does not change what a click does.
        switch(type)
        {
            default:{
                PlayerControlView.handleClick(controlView, view);
            }
        }
    }
}
