package com.lorretec;

/**
 * Empty multimap singleton; deserialization resolves to {@link #INSTANCE}.
 */
public class EmptyImmutableListMultimap extends com.google.common.collect.ImmutableListMultimapBase<Object, Object> {
  /**
   * Shared instance; readResolve returns it, so a deserialized copy is the same object.
   */
  public static final EmptyImmutableListMultimap INSTANCE = new EmptyImmutableListMultimap();
  private static final long serialVersionUID = 0;

  public EmptyImmutableListMultimap() {
    // Backed by an empty map, with a size of 0.
    super(com.google.common.collect.ImmutableMap.of(), 0);
  }

  private Object readResolve() {
    return INSTANCE; // preserve singleton property
  }
}
