/*
 * Static helpers acting on a media3 Renderer: disable, enable, and set a start-to-end float range.
 */
package com.lorretec;

import androidx.media3.exoplayer.Renderer;

public final class RendererControl {

    public static void disableRenderer(Renderer renderer) {
    }

    public static void enableRenderer(Renderer renderer) {
    }

    public static void setRendererRange(Renderer renderer, float start, float end) {
    }
}
