// Stand-in for kingja LoadSir's Callback: one state of a loading screen, shown from its layout.
package com.kingja.loadsir.callback;

public abstract class Callback {
    /** The layout that this state shows. */
    protected abstract int onCreateView();
}
