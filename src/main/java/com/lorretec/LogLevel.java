/*
 * Three logging levels with numeric values, from NONE at 0 to DEBUG at 2.
 */
package com.lorretec;

public enum LogLevel {
  NONE(0),
  ERROR(1),
  DEBUG(2);

  private final int level;

  LogLevel(int level) {
    this.level = level;
  }

  public final int getLevel() {
    return this.level;
  }
}
