/*
 * Checked exception base that records no stack frames, because fillInStackTrace returns null
 * without capturing any.
 */
package com.lorretec;

public abstract class SilentException extends Exception {
   /**
    * True only when the surefire test class path system property is set.
    */
   public static final boolean isStackTrace = System.getProperty("surefire.test.class.path") != null;
   public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

   public SilentException() {
   }

   @Override
   public final synchronized Throwable fillInStackTrace() {
      return null;
   }

   public SilentException(Throwable cause) {
      super(cause);
   }
}
