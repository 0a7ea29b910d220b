/*
 * Raw-typed Iterator sub-interface that adds no methods of its own.
 */
package com.lorretec;

import java.util.Iterator;

public interface RawIterator extends Iterator {}
