/*
 * Implements arithmetic in a binary finite field of size elements using precomputed power and
 * logarithm tables. The constructor fills expTable with successive powers of 2 reduced by the
 * primitive value, inverts it into logTable, and builds the constant zero and one polynomials.
 * multiply, inverse, exp and log then work by table lookup, and buildMonomial creates
 * GaloisPolynomial instances tied to this field. Addition is XOR and needs no tables.
 */
package app.math.galois;

public final class GaloisField {
    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);

    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);
    public static final GaloisField FIELD_DEFAULT = FIELD_301;
    public static final GaloisField FIELD_SMALL = FIELD_67;

    private final int[] expTable;
    private final int[] logTable;
    private final GaloisPolynomial one;
    private final int primitive;
    private final int size;
    private final GaloisPolynomial zero;
    private final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // Reduction step: once doubling reaches size, XOR with primitive and mask to the field
            // width. For FIELD_19 (size 16) the powers run 1, 2, 4, 8, and then 16 becomes 16 ^ 19
            // = 3.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Stops before size - 1 because the powers cycle back to 1 there. For FIELD_19,
        // expTable[15] is 1, which would overwrite logTable[1] = 0 with 15.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0但永远不会被用到（参见 log 方法）
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    /**
     * Addition and subtraction are both XOR in this field.
     */
    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    /**
     * Returns the generator raised to the given power.
     */
    int exp(int a) {
        // a must lie in 0..size-1; anything else throws ArrayIndexOutOfBoundsException.
        return expTable[a];
    }

    /**
     * Returns the discrete logarithm of a non-zero element.
     */
    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    /**
     * Returns the multiplicative inverse of a non-zero element.
     */
    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Computes exp((size - 1) - log a). For FIELD_19, a = 2 has log 1, giving expTable[14] =
        // 9, and 2 * 9 = 1 in this field.
        return expTable[size - logTable[a] - 1];
    }

    /**
     * Multiplies two elements as exp(log(a) + log(b)).
     */
    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs add modulo size - 1, the length of the power cycle, so exponents wrap back into the
        // table.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    GaloisPolynomial getZero() {
        return zero;
    }

    /**
     * Builds the polynomial coefficient * x^degree.
     */
    GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        // An array of length degree + 1 with only index 0 set; for example, degree 2 with
        // coefficient 5 gives {5, 0, 0}.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    @Override
    public String toString() {
        // FIELD_285, for example, prints as "GF(0x11d,256)".
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
