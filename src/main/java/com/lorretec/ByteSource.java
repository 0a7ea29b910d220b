/*
 * Declares a byte source type that adds nothing to MediaStateSource.
 */
package com.lorretec;

public interface ByteSource extends MediaStateSource {
}
