package com.lorretec;

/** Base of the number holders such as IntWrapper; it declares nothing of its own. */
public abstract class NumberBase {
}
