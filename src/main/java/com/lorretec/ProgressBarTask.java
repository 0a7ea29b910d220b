/*
 * Runnable that performs one ContentLoadingProgressBar operation chosen at construction, so a show
 * or hide can be handed off and run later. Action 0 is a delayed hide and 1 a delayed show. Action
 * 2 hides through the UI-thread method, and any other value shows through it.
 */
package com.lorretec;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarTask implements Runnable {
    public final int action;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarTask(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.action = i;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        // Every action outside 0 to 2 runs showOnUiThread, so an unknown code never throws.
        switch (this.action) {
            case 0:
                ContentLoadingProgressBar.delayedHide(this.progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.delayedShow(this.progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.hideOnUiThread(this.progressBar);
                return;
            default:
                ContentLoadingProgressBar.showOnUiThread(this.progressBar);
                return;
        }
    }
}
