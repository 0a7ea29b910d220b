/*
 * Describes a callable member, covering its parameters, return type, type parameters, visibility
 * and modifiers, and invokes it with positional or keyed arguments.
 */
package com.lorretec;

import java.util.List;
import java.util.Map;

public interface Invocable<R> extends Annotatable {
    List<Object> getParameters();

    TypeRef getReturnType();

    List<Object> getTypeParameters();

    AccessLevel getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    boolean isSuspend();

    R call(Object... args);

    R callBy(Map<Object, ? extends Object> args);

}
