/*
 * Packs characters 32..94 as 6-bit values, four values to three codewords, and checks chooseMode
 * after each full group. The unlatch value 31 is then appended to whatever is left. handleEnd
 * decides whether that tail is written, dropped or handed back to ASCII; in every case ASCII
 * follows.
 */
package text.codec;

/**
 * EDIFACT mode (4): four 6-bit values (characters 32..94) in three codewords, ended by the
 * unlatch value 31.
 */
final class EdifactState implements Encoder {
   @Override
   public void encode(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();
      while (context.hasMore()) {
         char c = context.getCurrentChar();
         if (c >= ' ' && c <= '?') {
            buffer.append(c);
         } else if (c >= '@' && c <= '^') {
            // '@'..'^' become 0..30, while space..'?' keep 32..63, so every value fits in six
            // bits.
            buffer.append((char)(c - 64));
         } else {
            TextEncoder.throwUnsupported(c);
         }
         context.cursor++;
         if (buffer.length() >= 4) {
            context.appendChars(toCodewords(buffer));
            buffer.delete(0, 4);
            if (TextEncoder.chooseMode(context.getText(), context.cursor, 4) != 4) {
               context.setNextMode(0);
               break;
            }
         }
      }
      buffer.append((char)31);
      handleEnd(context, buffer);
   }

   private static void handleEnd(EncoderContext context, StringBuilder buffer) {
      try {
         int count = buffer.length();
         // A count of 1 means only the appended 31 is buffered.
         if (count == 1) {
            // Only the unlatch is left: it is left out where ASCII can end the symbol.
            context.finish();
            int available = context.getSymbolInfo().getDataCapacity() - context.getPosition();
            int remaining = context.getRemaining();
            // If the rest of the text does not fit the current symbol, the symbol grows to hold
            // one more codeword first.
            if (remaining > available) {
               context.updateSymbolInfo(context.getPosition() + 1);
               available = context.getSymbolInfo().getDataCapacity() - context.getPosition();
            }
            // The unlatch is dropped when the remaining text fits the at most two codewords that
            // are left.
            if (remaining <= available && available <= 2) {
               return;
            }
         }
         int restChars = count - 1;
         String encoded = toCodewords(buffer);
         // At most two leftover characters may go back to ASCII, and only when the text ends
         // there.
         boolean restInAscii = !context.hasMore() && restChars <= 2;
         if (restChars <= 2) {
            context.updateSymbolInfo(context.getPosition() + restChars);
            // When three or more codewords remain after those characters, the tail is written in
            // EDIFACT with its unlatch instead.
            if (context.getSymbolInfo().getDataCapacity() - context.getPosition() >= 3) {
               restInAscii = false;
               context.updateSymbolInfo(context.getPosition() + encoded.length());
            }
         }
         if (restInAscii) {
            context.resetSymbolInfo();
            // The cursor moves back so that ASCII encodes those characters again.
            context.cursor -= restChars;
         } else {
            context.appendChars(encoded);
         }
      } finally {
         // This sits in finally, so the next mode is set even when a symbol lookup throws.
         context.setNextMode(0);
      }
   }

   /**
    * Shifts four values into 24 bits; missing values count as 0, and a group of len values yields
    * min(len, 3) codewords. For example, 'A', 'B', 'C', 'D' give 1, 2, 3, 4, so v = 270532, which
    * is written as 4, 32, 196.
    */
   private static String toCodewords(CharSequence sb) {
      int len = sb.length();
      int v = sb.charAt(0) << 18;
      for (int i = 1; i < 4; ++i) {
         v += (len > i ? sb.charAt(i) : 0) << (18 - 6 * i);
      }
      StringBuilder res = new StringBuilder(3);
      for (int i = 0; i < Math.min(len, 3); ++i) {
         res.append((char)(v >> (16 - 8 * i) & 0xFF));
      }
      return res.toString();
   }
}
