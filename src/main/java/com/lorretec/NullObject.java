/*
 * Provides a single shared NullObject instance, a BaseObject subclass with no members of its own.
 */
package com.lorretec;

public final class NullObject extends BaseObject {
   public static final NullObject INSTANCE = new NullObject();
}
