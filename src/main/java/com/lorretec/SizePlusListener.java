package com.lorretec;

/**
 * The subtitle dialog's "+" size button.
 */
public class SizePlusListener extends SizeMinusListener {
    public SizePlusListener(SubtitleDialog dialog) {
        super(dialog, 2);
    }
}
