package com.lorretec;

/** Base of NullObject; it declares nothing of its own. */
public abstract class BaseObject {
}
