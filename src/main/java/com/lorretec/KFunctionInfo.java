/*
 * Adds flags for external, infix, inline, operator and suspend functions to an invocable with a
 * result type.
 */
package com.lorretec;

public interface KFunctionInfo<R> extends Invocable<R>, ResultMarker<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

}
