/*
 * Parses a base-10 string into an Integer and returns null for empty text, a lone sign, any
 * non-digit, or overflow. Digits are added up as a negative number, so Integer.MIN_VALUE fits in
 * the range. For input without a minus sign, the sign is flipped at the end.
 */
package com.lorretec;

public class IntParser extends DefaultComponent {
    public static final Integer parseInt(String src) {
        CommonUtils.checkRadix(10);
        if (src.length() != 0) {
            boolean negative = false;
            char firstChar = src.charAt(0);
            int i = 0;
            int limit;
            // A first character that Checks.compare places below '0' is treated as a possible
            // sign; a string made of only that character returns null.
            if (Checks.compare(firstChar, '0') < 0) {
                if (src.length() == 1) {
                    return null;
                } else if (firstChar == '-') {
                    negative = true;
                    // Negative input may reach MIN_VALUE, but positive input stops at -MAX_VALUE,
                    // so the final negation cannot overflow.
                    limit = Integer.MIN_VALUE;
                    i = 1;
                } else if (firstChar == '+') {
                    limit = -Integer.MAX_VALUE;
                    i = 1;
                } else {
                    return null;
                }
            } else {
                limit = -Integer.MAX_VALUE;
            }
            int result = 0;
            // multmin starts as a fixed sentinel. The first time result drops below it, multmin
            // becomes limit / 10; if result then drops below that as well, the method returns
            // null.
            int multmin = -59652323;
            while (i < src.length()) {
                int digit = Character.digit((int) src.charAt(i), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < multmin) {
                    if (multmin == -59652323) {
                        multmin = limit / 10;
                        if (result < multmin) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                result *= 10;
                // Checks that subtracting the digit will not pass limit. For "-2147483648", result
                // is -2147483640 and the digit is 8, which equals limit + 8 exactly, so it passes;
                // for "+2147483648", limit + 8 is -2147483639, so it returns null.
                if (result < limit + digit) {
                    return null;
                }
                result -= digit;
                i++;
            }
            if (negative) {
                return result;
            }
            return -result;
        }
        return null;
    }
}
