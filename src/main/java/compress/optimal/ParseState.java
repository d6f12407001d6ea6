/*
 * Immutable snapshot of a partial parse: the tail of its command chain, the current mode, the
 * count of pending bytes not yet closed into a copy, and the running bit cost. Each step (advance,
 * addMatch, addRepeat, closeRun) returns a new state that extends the chain without touching the
 * old one, so many states can share a prefix. canReach compares the costs of two states. encode
 * closes any pending run and replays the chain from ROOT into a BitArray.
 */
package compress.optimal;

import app.bits.BitArray;

import java.util.Deque;
import java.util.LinkedList;

final class ParseState {
  static final ParseState initialState = 
      new ParseState(Command.ROOT, 0, 0, 0);

  private final Command op;
  private final int mode;
  private final int bytes;
  private final int bits;

  private ParseState(Command op, int mode, int bytes, int bits) {
    this.op = op;
    this.mode = mode;
    this.bytes = bytes;
    this.bits = bits;
  }

  /**
   * Adds one byte to the pending run at pos. The per-byte cost depends on the count before the
   * increment: 18 bits at 0 and at 31, 9 bits at 62, and 8 bits otherwise. For example, a mode-0
   * state with bytes 5 and bits 40 becomes bytes 6 and bits 48.
   */
  ParseState advance(int pos) {
    Command cmd = op;
    int tMode = mode;
    int tBits = bits;

    if (tMode == 4 || tMode == 2) {
      // Switch back to mode 0 before extending the literal run.
      int e = CostTables.costs[tMode][0];
      // Each cost table entry packs a bit width in its upper 16 bits and the value to write in its
      // lower 16 bits.
      int sz = e >> 16;
      cmd = cmd.appendLiteral(0xFFFF & e, sz);
      tBits += sz;
      tMode = 0;
    }

    int tBytes = bytes;
    if (tBytes == 0 || tBytes == 31) {
      tBits += 18;
    } else if (tBytes == 62) {
      tBits += 9;
    } else {
      tBits += 8;
    }

    ParseState next = new ParseState(cmd, tMode, tBytes + 1, tBits);
    // A run that reaches 0x81E bytes is closed at once, ending just after pos, so the pending
    // count never exceeds that cap.
    if (next.bytes == 0x81E) {
      next = next.closeRun(pos + 1);
    }
    return next;
  }

  /**
   * Turns the pending bytes into a copy command starting at pos - bytes with length bytes, then
   * clears the count. For example, pos 10 with 4 pending bytes gives start 6 and length 4. Mode
   * and bits are unchanged, and a state with nothing pending is returned as is.
   */
  ParseState closeRun(int pos) {
    if (bytes == 0) {
      return this;
    }
    Command cmd = op.appendCopy(pos - bytes, bytes);
    return new ParseState(cmd, mode, 0, bits);
  }

  int getBytes() {
    return bytes;
  }

  int getBits() {
    return bits;
  }

  int getMode() {
    return mode;
  }

  /**
   * True when this state's bits, plus the width of the change to other's mode, plus 10 more in one
   * case, are no more than other's bits. The extra 10 applies when other has pending bytes and
   * this state has none or more than other. Example: bits 100, width 3 and bytes 0 against
   * other.bytes 2 gives 113, so this reaches other only if other.bits is at least 113.
   */
  boolean canReach(ParseState other) {
    int t = bits + (CostTables.costs[mode][other.mode] >> 16);
    if (other.bytes > 0) {
      if (bytes == 0 || bytes > other.bytes) {
        t += 10;
      }
    }
    return t <= other.bits;
  }

  /**
   * Adds a mode change when the modes differ, then writes dist in 4 bits when the target mode is
   * 2, or 5 bits otherwise. The result is in otherMode with no pending bytes.
   */
  ParseState addMatch(int otherMode, int dist) {
    int tBits = this.bits;
    Command cmd = op;
    int tMode = mode;
    if (otherMode != tMode) {
      int e = CostTables.costs[tMode][otherMode];
      int sz = e >> 16;
      cmd = cmd.appendLiteral(0xFFFF & e, sz);
      tBits += sz;
    }
    int sz = otherMode == 2 ? 4 : 5;
    cmd = cmd.appendLiteral(dist, sz);
    return new ParseState(cmd, otherMode, 0, tBits + sz);
  }

  /**
   * Unlike addMatch, the state stays in its current mode, and otherMode only selects the
   * repeat-cost entry. That entry is written in 4 bits from mode 2 or 5 bits otherwise, followed
   * by dist in 5 bits.
   */
  ParseState addRepeat(int otherMode, int dist) {
    Command cmd = op;
    int tMode = mode;
    int insertSize = tMode == 2 ? 4 : 5;
    cmd = cmd.appendLiteral(CostTables.repeatCosts[tMode][otherMode], insertSize);
    cmd = cmd.appendLiteral(dist, 5);
    return new ParseState(cmd, mode, 0, bits + insertSize + 5);
  }

  BitArray encode(byte[] buffer) {
    // Any pending run is closed at the buffer end first, so trailing bytes are included.
    ParseState end = closeRun(buffer.length);
    Deque<Command> stack = new LinkedList<Command>();
    // The chain links backwards, so pushing each node to the front gives ROOT-first order for
    // writing.
    for (Command c = end.op; c != null; c = c.getPrev()) {
      stack.addFirst(c);
    }
    BitArray ba = new BitArray();
    for (Command c : stack) {
      c.writeTo(ba, buffer);
    }
    return ba;
  }

  @Override
  public String toString() {
    return String.format(
        "%s bits=%d bytes=%d",
        CostTables.modeNames[mode],
        bits,
        bytes);
  }
}
