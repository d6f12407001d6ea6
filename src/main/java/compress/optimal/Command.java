/*
 * Immutable command chain in which each append builds a new literal or copy node linked back
 * through prev to ROOT. Subclasses write themselves into a BitArray.
 */
package compress.optimal;

import app.bits.BitArray;

abstract class Command {
  static final Command ROOT = new LiteralCommand(null, 0, 0);

  private final Command prev;

  final Command appendLiteral(int n, int sz) {
    return new LiteralCommand(this, n, sz);
  }

  final Command appendCopy(int dist, int sz) {
    return new CopyCommand(this, dist, sz);
  }

  final Command getPrev() {
    return prev;
  }

  abstract void writeTo(BitArray out, byte[] buffer);

  Command(Command prev) {
    this.prev = prev;
  }
}
