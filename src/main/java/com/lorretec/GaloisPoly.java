/*
 * Trims the coefficients once at construction, so isZero only needs to check the first one.
 */
package com.lorretec;

import java.util.Arrays;

/** Polynomial over a GaloisField, highest degree first, stored without leading zeros. */
public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        int first = 0;
        // Stops before the last entry, so {0, 0, 5} becomes {5} and {0, 0} keeps a single 0.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.field = field;
        this.coefficients = Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }
}
