/*
 * Holds every argument for one HandlerHolder.loadUrl call, so the call can run later on whichever
 * thread runs this task.
 */
package com.lorretec;

import android.content.Context;

/**
 * Runs holder.loadUrl with the stored context and the two strings. Every value of kind
 * leads to the same call.
 */
public final class LoadUrlTask implements Runnable {
        public final HandlerHolder holder;
        public final Context context;
        public final String title;
        public final String url;
        /**
         * Only selects a switch branch in run, and title and url are passed to loadUrl in that
         * order.
         */
        public final int kind;

        public LoadUrlTask(final HandlerHolder holder, final Context context, final String title, final String url, final int kind) {
            this.kind = kind;
            this.holder = holder;
            this.context = context;
            this.title = title;
            this.url = url;
        }

        @Override
        public final void run() {
            switch (this.kind) {
                case 0:
                    this.holder.loadUrl(this.context, this.title, this.url);
                    return;
                case 1:
                    this.holder.loadUrl(this.context, this.title, this.url);
                    return;
                default:
                    this.holder.loadUrl(this.context, this.title, this.url);
                    return;
            }
        }
}
