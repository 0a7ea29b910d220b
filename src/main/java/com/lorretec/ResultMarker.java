/*
 * Empty generic marker interface with no methods, only the type R.
 */
package com.lorretec;

public interface ResultMarker<R> {
}
