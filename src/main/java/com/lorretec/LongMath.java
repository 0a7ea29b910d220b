/*
 * Long arithmetic helpers: division rounded by a chosen RoundingMode, a binary gcd, and a multiply
 * that clamps to Long.MAX_VALUE or Long.MIN_VALUE on overflow.
 */
package com.lorretec;

import java.math.RoundingMode;
import java.util.Objects;

public final class LongMath {
   /**
    * Divides with truncation first, then uses the remainder to decide whether to step one unit
    * away from zero; q of 0 throws ArithmeticException at p / q. Example: p=5, q=2 gives div 2,
    * rem 1, an exact tie, so HALF_UP returns 3 and HALF_EVEN keeps the even 2.
    */
   public static long divideRounding(long p, long q, RoundingMode mode) {
      Objects.requireNonNull(mode);
      long div = p / q;
      long rem = p - q * div;
      if (rem == 0L) {
         return div;
      } else {
         // Evaluates to 1 when p and q have the same sign and -1 otherwise: the arithmetic shift
         // of p^q gives 0 or -1, and OR with 1 turns these into 1 or -1.
         int signum = 1 | (int)((p ^ q) >> 63);

         boolean increment = switch(mode) {
            case UNNECESSARY:
               Assertions2.checkRoundingUnnecessary(rem == 0L);
               yield false;
            case DOWN:
               yield false;
            case UP:
               yield true;
            case CEILING:
               yield signum > 0;
            case FLOOR:
               yield signum < 0;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
               long absRem = Math.abs(rem);
               // Compares absRem with the rest of |q| instead of with |q|/2, so odd divisors need
               // no rounding: positive means past halfway and zero means an exact tie.
               long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
               if (cmpRemToHalfDivisor == 0L) {
                  yield mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (div & 1L) != 0L;
               } else {
                  yield cmpRemToHalfDivisor > 0;
               }
            default:
               throw new AssertionError();
         };
         return increment ? div + (long)signum : div;
      }
   }

   /**
    * Both inputs must be non-negative. It strips the factors of two from each, subtracts the
    * smaller odd value until the two are equal, then restores the shared power of two. Example:
    * a=12, b=18 become 3 and 9 with 2 and 1 twos; 9 minus 3 is 6, whose odd part is 3, and 3
    * shifted left by 1 gives 6.
    */
   public static long gcd(long a, long b) {
      Assertions2.checkNonNegative("a", a);
      Assertions2.checkNonNegative("b", b);
      if (a == 0L) {
         return b;
      } else if (b == 0L) {
         return a;
      } else {
         int aTwos = Long.numberOfTrailingZeros(a);
         a >>= aTwos;
         int bTwos = Long.numberOfTrailingZeros(b);
         b >>= bTwos;

         while (a != b) {
            long delta = a - b;
            // Equals delta when it is negative and 0 otherwise, so without a branch a becomes
            // |delta| and b becomes the smaller of the two.
            long minDeltaOrZero = delta & delta >> 63;
            a = delta - minDeltaOrZero - minDeltaOrZero;
            b += minDeltaOrZero;
            a >>= Long.numberOfTrailingZeros(a);
         }

         return a << Math.min(aTwos, bTwos);
      }
   }

   public static long saturatedMultiply(long a, long b) {
      // Summing the leading-zero counts of each operand and its complement bounds the product's
      // bit width: above 65 the product cannot overflow, and below 64 it always does.
      int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
      long product;
      if (leadingZeros > 65) {
         product = a * b;
         return product;
      } else {
         // Clamp value: Long.MAX_VALUE when the signs match, and MAX_VALUE plus 1, which wraps to
         // Long.MIN_VALUE, when they differ.
         long limit = Long.MAX_VALUE + ((a ^ b) >>> 63);
         // A negative a times Long.MIN_VALUE is handled here because the division check below
         // cannot detect it: MIN_VALUE / -1 wraps back to MIN_VALUE.
         if (leadingZeros < 64 | a < 0L & b == Long.MIN_VALUE) {
            return limit;
         }

         product = a * b;
         return a == 0L || product / a == b ? product : limit;
      }
   }
   
}
