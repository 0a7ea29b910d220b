package com.lorretec;

import android.view.View;

/**
 * What a popup blurs behind itself: the view to copy, how strongly, and how long the blur takes to
 * fade out when the popup closes (below 0: the default).
 */
public class BlurConfig {
    public final View blurView;
    public int radius = 8;
    public long dismissDuration = -1;

    public BlurConfig(View blurView) {
        this.blurView = blurView;
    }
}
