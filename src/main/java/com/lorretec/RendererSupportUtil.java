/*
 * Bit helpers for packed renderer support ints: each get method keeps one bit field with an AND
 * mask, and the combine methods OR fields together. Masks: 7 keeps bits 0-2, 24 bits 3-4, 32 bit
 * 5, 64 bit 6, 384 bits 7-8 and 3584 bits 9-11. The listener and release methods have empty
 * bodies.
 */
package com.lorretec;

import android.annotation.SuppressLint;

import androidx.media3.exoplayer.RendererCapabilities;

public final class RendererSupportUtil {
    @SuppressLint("WrongConstant")
    public static int combineAllSupport(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport, int decoderSupport, int hardwareFlag) {
        // Plain OR, so overlapping arguments merge their bits instead of one replacing the other.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport | decoderSupport | hardwareFlag;
    }

    @SuppressLint("WrongConstant")
    public static int getAdaptiveSupport(int i) {
        return i & 24;
    }

    @SuppressLint("WrongConstant")
    public static int getDecoderSupportMask(int i) {
        return i & 3584;
    }

    @SuppressLint("WrongConstant")
    public static int getFormatSupportBits(int i) {
        return i & 7;
    }

    @SuppressLint("WrongConstant")
    public static int getHardwareAccelerationSupport(int i) {
        return i & 384;
    }

    @SuppressLint("WrongConstant")
    public static int getPlayerHardwareFlag(int i) {
        return i & 32;
    }

    @SuppressLint("WrongConstant")
    public static int getTunnelingFlag(int i) {
        return i & 64;
    }

    public static void addRendererListener(RendererCapabilities rendererCapabilities, RendererCapabilities.Listener listener) {
    }

    public static int combineSupport(int i, int i2, int i3) {
        // Always ORs in 128, which is bit 7. Example: combineSupport(4, 16, 64) gives 4|16|64|128
        // = 212.
        return combineAllSupport(i, i2, i3, 0, 128, 0);
    }

    public static int combineSupportMasked(int i, int i2, int i3, int i4, int i5) {
        return combineAllSupport(i, i2, i3, i4, i5, 0);
    }

    public static int combineSupportWithDecoder(int i, int i2, int i3, int i4) {
        return combineAllSupport(i, i2, i3, 0, 128, i4);
    }

    public static void releaseRenderer(RendererCapabilities rendererCapabilities) {
    }

    public static int toFormatSupport(int i) {
        // Example: toFormatSupport(4) gives 4|128 = 132, and getFormatSupportBits(132) returns 4
        // again.
        return combineSupportWithDecoder(i, 0, 0, 0);
    }
}
