package com.lorretec;

/**
 * A type as the reflection of a callable reports it.
 */
public interface TypeRef {
}
