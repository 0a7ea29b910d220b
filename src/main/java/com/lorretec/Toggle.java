/*
 * Mutable holder for one flag, false until set.
 */
package com.lorretec;

public class Toggle {

  /** 是否已启用 */
  public boolean enabled = false;
}
