/*
 * A base dispatcher whose toString reports "Dispatchers.Main" or "Dispatchers.Main.immediate" when
 * it is MainDispatcherHolder's dispatcher or that dispatcher's immediate variant.
 */
package com.lorretec;

public abstract class MainDispatcherWrapper extends CoroutineDispatcher {

    public abstract MainDispatcherWrapper getImmediate();

    @Override
    public String toString() {
        String string = toStringInternalImpl();
        if (string != null) return string;

        return getClass().getSimpleName() + '@' + Assertions2.hexAddress(this);
    }

    public final String toStringInternalImpl() {
        MainDispatcherWrapper main = MainDispatcherHolder.dispatcher;
        if (this == main) {
            return "Dispatchers.Main";
        }

        MainDispatcherWrapper immediate;
        // If the main dispatcher cannot supply an immediate variant, this instance simply cannot
        // be it.
        try {
            immediate = main.getImmediate();
        } catch (UnsupportedOperationException e) {
            immediate = null;
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }

        return null;
    }
}
