package com.lorretec;

/**
 * Extends Error, so catch (Exception) blocks do not catch it.
 */
public final class WrappedError extends Error {

  /**
   * Creates a new instance of the {@code WrappedError} class with the specified message and root
   * cause.
   *
   * @param message The detail message explaining the error.
   * @param cause The original cause of this {@code WrappedError}.
   */
  public WrappedError(
      final String message,
      final Throwable cause
  ) {
    super(message, cause);
  }
}
