/*
 * Contract for a mutable value container with a separate boolean flag setter.
 */
package com.lorretec;

public interface ValueHolder<T> {

   T getValue();

   void setValue( T value );

   void setFlag(boolean tr);
}
