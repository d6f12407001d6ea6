/*
 * Packs characters into 0..39 values, three values to two codewords; Text and X12 reuse this
 * through getMode and encodeChar. encode buffers the values of each character and measures the
 * symbol the packed output would need. At each triplet boundary it asks chooseMode whether to stay
 * in the mode. handleEnd then pads or drops the last partial triplet, writes the triplets and
 * hands back to ASCII.
 */
package text.codec;

/**
 * C40 mode (1): three values of 0..39 in two codewords; the upper-case letters, digits and space
 * take one value, other characters a shift and a value.
 */
class C40State implements Encoder {
   int getMode() {
      return 1;
   }

   @Override
   public void encode(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();
      while (context.hasMore()) {
         char c = context.getCurrentChar();
         context.cursor++;
         int lastCharSize = encodeChar(c, buffer);
         // Only whole triplets count toward the size. For example, 7 buffered values give 7 / 3 *
         // 2 = 4 codewords.
         int unwritten = buffer.length() / 3 * 2;
         int count = context.getPosition() + unwritten;
         context.updateSymbolInfo(count);
         int available = context.getSymbolInfo().getDataCapacity() - count;
         if (!context.hasMore()) {
            // Avoid a single value in the last triplet: give characters back to ASCII.
            StringBuilder removed = new StringBuilder();
            // Two trailing values would be padded to a triplet by handleEnd. Unless exactly two
            // codewords remain to hold that triplet, the last character is taken back instead.
            if (buffer.length() % 3 == 2 && available != 2) {
               lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
            }
            // Lone trailing values are handed back until one of two things happens: the buffer
            // lines up, or exactly one codeword is left for a one-value character, which handleEnd
            // then writes in ASCII.
            while (buffer.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
               lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
            }
            break;
         }
         // The mode is left only at a triplet boundary, so no character's values are split across
         // the switch.
         if (buffer.length() % 3 == 0 && TextEncoder.chooseMode(context.getText(), context.cursor, getMode()) != getMode()) {
            // ASCII writes the latch to the new mode.
            context.setNextMode(0);
            break;
         }
      }
      handleEnd(context, buffer);
   }

   /**
    * Deletes lastCharSize values from the buffer and steps the cursor back. It returns the size
    * encodeChar gives for the character now under the cursor, encoded into the scratch builder. It
    * clears the symbol choice, so the next updateSymbolInfo picks again for the shorter output.
    */
   private int backtrackOneCharacter(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
      buffer.delete(buffer.length() - lastCharSize, buffer.length());
      context.cursor--;
      lastCharSize = encodeChar(context.getCurrentChar(), removed);
      context.resetSymbolInfo();
      return lastCharSize;
   }

   static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
      // For example, the values 1, 2 and 3 give 1600 + 80 + 3 + 1 = 1684, which is written as 1684
      // / 256 = 6 and 1684 % 256 = 148.
      int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
      context.appendChar((char)(v / 256));
      context.appendChar((char)(v % 256));
      buffer.delete(0, 3);
   }

   void handleEnd(EncoderContext context, StringBuilder buffer) {
      int count = context.getPosition() + buffer.length() / 3 * 2;
      int rest = buffer.length() % 3;
      context.updateSymbolInfo(count);
      int available = context.getSymbolInfo().getDataCapacity() - count;
      if (rest == 2) {
         buffer.append('\0');
      } else if (rest == 1 && available == 1) {
         // The last character goes out in ASCII, without an unlatch.
         buffer.setLength(buffer.length() - 1);
         context.cursor--;
      } else if (rest != 0) {
         throw new IllegalStateException("Unexpected case.");
      }
      while (buffer.length() >= 3) {
         writeNextTriplet(context, buffer);
      }
      // Codeword 254 is written in two cases: when more text follows and no character went back to
      // ASCII, or when the triplets came out even and room is left. A symbol filled exactly gets
      // none.
      if (rest != 1 && context.hasMore() || rest == 0 && available > 0) {
         context.appendChar((char)254);
      }
      context.setNextMode(0);
   }

   /**
    * Returns how many values the character took, which backtrackOneCharacter deletes. For example,
    * space gives 3, '5' gives 9 and 'A' gives 14.
    */
   int encodeChar(char c, StringBuilder sb) {
      if (c == ' ') {
         sb.append('\3');
         return 1;
      } else if (c >= '0' && c <= '9') {
         sb.append((char)(c - 48 + 4));
         return 1;
      } else if (c >= 'A' && c <= 'Z') {
         sb.append((char)(c - 65 + 14));
         return 1;
      }
      return encodeShifted(c, sb);
   }

   /** Shift 1 for controls, shift 2 for punctuation, shift 3 for the rest; above 127 an upper shift first. */
   final int encodeShifted(char c, StringBuilder sb) {
      if (c < ' ') {
         sb.append('\0').append(c);
      } else if (c <= '/') {
         // For example, '!' (33) becomes the values 1 and 0.
         sb.append('\1').append((char)(c - 33));
      } else if (c <= '@') {
         sb.append('\1').append((char)(c - 58 + 15));
      } else if (c <= '_') {
         sb.append('\1').append((char)(c - 91 + 22));
      } else if (c <= 127) {
         sb.append('\2').append((char)(c - 96));
      } else {
         // For example, 193 gives 1 and 30, then 193 - 128 = 65 ('A') as 14, so the character
         // takes a size of 3.
         sb.append("\1\u001e");
         return 2 + encodeChar((char)(c - 128), sb);
      }
      return 2;
   }
}
