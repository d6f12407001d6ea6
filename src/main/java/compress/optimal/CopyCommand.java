/*
 * One command in the chain; when written, it emits buffer[start] through buffer[start + count -
 * 1], each preceded by headers where needed.
 */
package compress.optimal;

import app.bits.BitArray;

/**
 * Copies a run of bytes from the buffer as 8-bit values, each stretch headed by a shift code (31 in
 * 5 bits) and the run length: 5 bits, or 16 bits for runs longer than 62.
 */
final class CopyCommand extends Command {
  private final int start;
  private final int count;

  CopyCommand(Command prev, int start, int count) {
    super(prev);
    this.start = start;
    this.count = count;
  }

  @Override
  void writeTo(BitArray out, byte[] buffer) {
    for (int i = 0; i < count; i++) {
      // A 40-byte run writes 31 and 31, then 31 bytes, then 31 and 9, then 9 bytes. A 100-byte run
      // writes 31 and then 69 in 16 bits, followed by all 100 bytes. A zero count writes nothing.
      if (i == 0 || (i == 31 && count <= 62)) {
        out.addBits(31, 5);
        if (count > 62) {
          out.addBits(count - 31, 16);
        } else if (i == 0) {
          out.addBits(Math.min(count, 31), 5);
        } else {
          out.addBits(count - 31, 5);
        }
      }
      out.addBits(buffer[start + i], 8);
    }
  }
}
