/*
 * ClassCastException subtype with two constructors: one with no message and one with a message.
 */
package com.lorretec;

public class ClassCastFailure extends ClassCastException {

    public ClassCastFailure() {
        super();
    }
    
    public ClassCastFailure(final String message) {
        super(message);
    }

}
