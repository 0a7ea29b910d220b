package com.lorretec;

/** Base of the type-checked equals classes; its own equals is identity. */
public class EqualityBase {
}
