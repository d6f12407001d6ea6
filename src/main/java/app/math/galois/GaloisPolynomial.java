/*
 * Stores a polynomial's coefficients over a GaloisField, normalised so the leading coefficient is
 * nonzero except in the zero polynomial.
 */
package app.math.galois;

/**
 * A polynomial over a GaloisField; coefficients[0] is the leading term. Leading zeros are dropped,
 * so {0, 0, 3} is the constant 3 and all zeros is {0}.
 */
final class GaloisPolynomial {
    private final GaloisField field;
    private final int[] coefficients;

    GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        // copyOfRange returns a new array, so later edits to the caller's array do not change this
        // polynomial.
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}
