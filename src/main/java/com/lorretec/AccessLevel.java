/*
 * Four access levels, declared from widest to narrowest: public, protected, internal, private.
 */
package com.lorretec;

public enum AccessLevel {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;
}
