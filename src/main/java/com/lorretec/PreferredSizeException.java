/*
 * An unchecked exception that carries a size chosen by the thrower and read back through
 * getPreferredSize; the no-argument form records 0.
 */
package com.lorretec;

public class PreferredSizeException extends RuntimeException {
    private static final long serialVersionUID = 7906596804233893092L;
    private final int preferredSize;

    public PreferredSizeException(int preferredSize) {
        this.preferredSize = preferredSize;
    }

    public PreferredSizeException() {
        this.preferredSize = 0;
    }

    public int getPreferredSize() {
        return preferredSize;
    }
}
