package com.lorretec;

/**
 * The app's shared dialogs; DialogClickAction's helper actions read its class state.
 */
public final class DialogHelper {
    public static int instanceFlag;
}
