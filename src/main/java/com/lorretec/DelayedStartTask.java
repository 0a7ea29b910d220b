package com.lorretec;

import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.PlayActivity;

/**
 * Opens the play screen for the media that a DLNA controller cast last. It keeps each cast media
 * from the event bus, and runs a moment after it, once the controller's actions for it are in.
 */
public final class DelayedStartTask implements Runnable {
    public static final DelayedStartTask INSTANCE = new DelayedStartTask();
    public volatile DlnaMedia media;

    @EventSubscribe
    public void onCast(DlnaMedia media) {
        this.media = media;
    }

    @Override
    public void run() {
        DlnaMedia cast = media;
        if (cast == null) {
            return;
        }
        Context context = App.getInstance();
        // An open play screen takes the new media in place.
        context.startActivity(new Intent(context, PlayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("dlna_url", cast.url)
                .putExtra("dlna_title", cast.title)
                .putExtra("dlna_headers", cast.headers));
    }
}
