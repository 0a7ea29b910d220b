package com.github.tvbox.osc.player.controller;

import android.content.Context;

import com.lorretec.ActionRunnable;

/**
 * The controls of the player in a window of another screen (the detail page); ActionRunnable kind
 * 4 focuses their default view when they show.
 */
public class FloatVodController extends VodController {
    public FloatVodController(Context context) {
        super(context);
    }

    @Override
    protected Runnable focusTask() {
        return new ActionRunnable(new ControlTask(this), 4);
    }

    /** Posted by the controls; ActionRunnable kind 4 focuses its default view. */
    public static class ControlTask {
        public final FloatVodController this$0;

        public ControlTask(FloatVodController controller) {
            this.this$0 = controller;
        }
    }
}
