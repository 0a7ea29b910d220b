/*
 * Holds one process-wide static boolean flag, which starts out false.
 */
package com.lorretec;

public class FlagHolder {
    public static boolean enabled;
}
