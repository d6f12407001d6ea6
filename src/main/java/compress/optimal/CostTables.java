/*
 * Constant tables indexed by mode number in modeNames order, with the current mode as the row and
 * the target mode as the column. In costs, (5 << 16) + 28 reads as 5 bits carrying code 28, and
 * (10 << 16) + (29 << 5) + 30 reads as 10 bits carrying two 5-bit codes. The diagonal is 0 because
 * staying in a mode costs nothing. In repeatCosts, -1 marks a pair that has no shift code.
 */
package compress.optimal;

/**
 * Mode switches for the five modes (0 upper, 1 lower, 2 digit, 3 mixed, 4 punctuation).
 */
final class CostTables {
  static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /** Latch from mode [a] to mode [b]: the bit count in the high 16 bits, the codes in the low 16. */
  static final int[][] costs = {
      {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
      {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
      {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
          (14 << 16) + (14 << 10) + (29 << 5) + 30},
      {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
      {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30,
          (10 << 16) + (31 << 5) + 29, 0},
  };

  /** Shift code from mode [a] for one character of mode [b]; -1 where there is none. */
  static final int[][] repeatCosts = {
      {-1, -1, -1, -1, 0},
      {28, -1, -1, -1, 0},
      {15, -1, -1, -1, 0},
      {-1, -1, -1, -1, 0},
      {-1, -1, -1, -1, -1},
  };

  private CostTables() {
  }
}
