/*
 * A ControlFrame whose constructor is given 4; it adds nothing else.
 */
package com.lorretec;

public class FourThreadExecutor extends ControlFrame {

    public FourThreadExecutor() {
        super(4);
    }
}
