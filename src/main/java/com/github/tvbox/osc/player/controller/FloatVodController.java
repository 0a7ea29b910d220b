package com.github.tvbox.osc.player.controller;

import android.view.View;

/**
 * The controls of the floating VOD player: the view that takes the focus when they show.
 */
public class FloatVodController {
    public View defaultFocusView;

    /** Posted by the controls; ActionRunnable kind 4 focuses its default view. */
    public static class ControlTask {
        public final FloatVodController this$0;

        public ControlTask(FloatVodController controller) {
            this.this$0 = controller;
        }
    }
}
