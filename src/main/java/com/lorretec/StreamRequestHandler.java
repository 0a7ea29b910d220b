package com.lorretec;

import android.content.Context;

/**
 * Base of the handlers that open their streams through the app's content resolver.
 */
public abstract class StreamRequestHandler extends ImageRequestHandler {
    public final Context context;

    public StreamRequestHandler(Context context) {
        this.context = context;
    }
}
