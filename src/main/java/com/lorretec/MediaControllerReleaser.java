/*
 * Runnable that calls release on the given MediaController when run. Every kind value takes the
 * same default branch.
 */
package com.lorretec;

import androidx.media3.session.MediaController;

public final class MediaControllerReleaser implements Runnable {
    public final int kind;
    public final MediaController controller;

    public MediaControllerReleaser(MediaController mediaController, int i) {
        this.kind = i;
        this.controller = mediaController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                MediaController mediaController = this.controller;
                mediaController.release();
                return;
        }
    }
}
