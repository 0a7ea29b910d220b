/*
 * Function type that also reports, through getArity, how many arguments it takes.
 */
package com.lorretec;

public interface ArityFunction<R> extends ResultMarker<R> {

    int getArity();

}
