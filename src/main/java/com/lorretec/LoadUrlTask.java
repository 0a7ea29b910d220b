package com.lorretec;

import android.content.Context;

/**
 * Runs syncHandler.loadUrl with the stored context and the two strings. Every value of apiIos
 * leads to the same call.
 */
public final class LoadUrlTask implements Runnable {
        public final HandlerHolder syncHandler;
        public final Context api;
        public final String search;
        public final String apiAndroid;
        public final int apiIos;

        public LoadUrlTask(final HandlerHolder syncHandler, final Context api, final String search, final String apiAndroid, final int n) {
            this.apiIos = n;
            this.syncHandler = syncHandler;
            this.api = api;
            this.search = search;
            this.apiAndroid = apiAndroid;
        }

        @Override
        public final void run() {
            switch (this.apiIos) {
                case 0:
                    this.syncHandler.loadUrl(this.api, this.search, this.apiAndroid);
                    return;
                case 1:
                    this.syncHandler.loadUrl(this.api, this.search, this.apiAndroid);
                    return;
                default:
                    this.syncHandler.loadUrl(this.api, this.search, this.apiAndroid);
                    return;
            }
        }
}
