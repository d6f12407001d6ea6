/*
 * Uses C40's triplet packing, but writes each triplet as soon as it fills, so the mode check
 * follows every three characters. Any character outside CR, '*', '>', space, digits and upper-case
 * letters goes to TextEncoder.throwUnsupported. Its handleEnd writes no leftover values.
 */
package text.codec;

/**
 * ANSI X12 mode (3): C40's packing of CR, '*', '>', space, digits and upper-case letters only.
 */
final class X12State extends C40State {
   @Override
   int getMode() {
      return 3;
   }

   @Override
   public void encode(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();
      while (context.hasMore()) {
         char c = context.getCurrentChar();
         context.cursor++;
         encodeChar(c, buffer);
         if (buffer.length() % 3 == 0) {
            writeNextTriplet(context, buffer);
            if (TextEncoder.chooseMode(context.getText(), context.cursor, getMode()) != getMode()) {
               context.setNextMode(0);
               break;
            }
         }
      }
      handleEnd(context, buffer);
   }

   @Override
   int encodeChar(char c, StringBuilder sb) {
      switch (c) {
      case '\r':
         sb.append('\0');
         break;
      case '*':
         sb.append('\1');
         break;
      case '>':
         sb.append('\2');
         break;
      case ' ':
         sb.append('\3');
         break;
      default:
         if (c >= '0' && c <= '9') {
            sb.append((char)(c - 48 + 4));
         } else if (c >= 'A' && c <= 'Z') {
            sb.append((char)(c - 65 + 14));
         } else {
            TextEncoder.throwUnsupported(c);
         }
      }
      // Every character takes exactly one value, which handleEnd relies on when it rewinds the
      // cursor by the buffer length.
      return 1;
   }

   /** Characters left over from the last triplet go back to ASCII. */
   @Override
   void handleEnd(EncoderContext context, StringBuilder buffer) {
      context.finish();
      int available = context.getSymbolInfo().getDataCapacity() - context.getPosition();
      context.cursor -= buffer.length();
      // Codeword 254 is left out only when the remaining characters and the free codewords are
      // equal and at most one. For example, 1 and 1, or 0 and 0, get no 254.
      if (context.getRemaining() > 1 || available > 1 || context.getRemaining() != available) {
         context.appendChar((char)254);
      }
      // A mode requested by encode is kept; at the end of the text, the mode falls back to ASCII.
      if (context.getNextMode() < 0) {
         context.setNextMode(0);
      }
   }
}
