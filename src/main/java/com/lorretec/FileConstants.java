/*
 * Holds an int constant that the static initializer sets to zero.
 */
package com.lorretec;

import java.io.File;

public final class FileConstants {
  public static final int DEFAULT_INT;

  static {
    DEFAULT_INT = 0;
    char separatorChar = File.separatorChar;
  }
}
