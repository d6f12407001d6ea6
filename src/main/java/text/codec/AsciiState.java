/*
 * Each call writes ASCII codewords for the text at the cursor, or a latch when
 * TextEncoder.chooseMode prefers another mode. After a latch, the caller goes on with the mode
 * given to setNextMode.
 */
package text.codec;

/**
 * ASCII mode (0): two digits per codeword, other characters one each (two above 127), and the
 * latch to the mode the look-ahead picks.
 */
final class AsciiState implements Encoder {
   @Override
   public void encode(EncoderContext context) {
      String text = context.getText();
      if (TextEncoder.countDigitsFrom(text, context.cursor) >= 2) {
         // Two digits fold into one codeword. For example, "45" gives 45 + 130 = 175, and the
         // cursor then moves past both digits.
         int pair = (text.charAt(context.cursor) - '0') * 10 + text.charAt(context.cursor + 1) - '0';
         context.appendChar((char)(pair + 130));
         context.cursor += 2;
         return;
      }
      char c = context.getCurrentChar();
      int newMode = TextEncoder.chooseMode(text, context.cursor, 0);
      if (newMode != 0) {
         // Latch codewords of C40, Text, X12, EDIFACT and Base 256, by mode number.
         char[] latches = {0, 230, 239, 238, 240, 231};
         // The cursor does not move here, so the new mode's encoder starts on this same character.
         context.appendChar(latches[newMode]);
         context.setNextMode(newMode);
      } else if (c >= 128) {
         context.appendChar((char)235);
         context.appendChar((char)(c - 128 + 1));
         context.cursor++;
      } else {
         context.appendChar((char)(c + 1));
         context.cursor++;
      }
   }
}
