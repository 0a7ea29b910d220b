package com.lorretec;

/**
 * Keeps the Holder it was created with and declares no methods of its own.
 */
public class HolderCallback implements CallbackRegistry.Callback {
    public final Holder source;

public HolderCallback(Holder source) {
    this.source = source;
}
}
