package com.lorretec;

/**
 * A checked exception carrying an int close code alongside the usual message and cause. The code
 * is fixed at construction and cannot change afterwards. The fixed serialVersionUID keeps
 * serialized instances compatible across builds.
 */
public class CloseCodeException extends Exception {
    private final int closecode;
    private static final long serialVersionUID = 3731842424390998726L;

    /**
     * @return close code
     */
    public int getCloseCode() {
        return closecode;
    }

    /**
     * Constructor setting close code
     */
    public CloseCodeException(int closecode) {
        super();
        this.closecode = closecode;
    }

    /**
     * Constructor setting close code
     *
     * @param s         exception message
     */
    public CloseCodeException(int closecode, String s) {
        super(s);
        this.closecode = closecode;
    }

    /**
     * Constructor setting close code
     *
     * @param t         cause
     */
    public CloseCodeException(int closecode, Throwable t) {
        super(t);
        this.closecode = closecode;
    }

    /**
     * Constructor setting close code
     *
     * @param s         exception message
     * @param e         cause
     */
    public CloseCodeException(int closecode, String s, Throwable e) {
        super(s, e);
        this.closecode = closecode;
    }

}
