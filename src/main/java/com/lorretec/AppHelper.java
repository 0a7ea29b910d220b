package com.lorretec;

/**
 * The context of plain (non-blocking) tasks: mode 0, nothing to do after each task.
 */
public final class AppHelper implements Resettable {
    public static final AppHelper DEFAULT_CONTEXT = new AppHelper();

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void reset() {
    }
}
