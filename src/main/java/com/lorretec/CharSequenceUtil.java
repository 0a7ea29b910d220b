/*
 * Treats null and zero-length character sequences alike as empty.
 */
package com.lorretec;

public final class CharSequenceUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
