/*
 * One command in the chain that, when written, emits its stored value in exactly bitCount bits,
 * whatever the buffer holds.
 */
package compress.optimal;

import app.bits.BitArray;

/**
 * Writes a fixed value in a fixed number of bits.
 */
final class LiteralCommand extends Command {
  private final int value;
  private final int bitCount;

  LiteralCommand(Command prev, int value, int bitCount) {
    super(prev);
    this.value = value;
    this.bitCount = bitCount;
  }

  @Override
  void writeTo(BitArray out, byte[] buffer) {
    out.addBits(value, bitCount);
  }
}
