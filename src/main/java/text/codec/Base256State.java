/*
 * Buffers bytes behind a placeholder length slot until chooseMode leaves mode 5 or the text ends.
 * It then fills in the length and writes every buffered char, scrambled by the codeword position
 * it lands on.
 */
package text.codec;

/**
 * Base 256 mode (5): a length field, then the bytes, each scrambled by its codeword position.
 */
final class Base256State implements Encoder {
   @Override
   public void encode(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();
      buffer.append('\0');
      while (context.hasMore()) {
         buffer.append(context.getCurrentChar());
         context.cursor++;
         // The look-ahead runs after each byte, so at least one byte is always taken before the
         // encoder hands back to ASCII.
         if (TextEncoder.chooseMode(context.getText(), context.cursor, 5) != 5) {
            context.setNextMode(0);
            break;
         }
      }
      int dataCount = buffer.length() - 1;
      // Counts the codewords written so far, the data bytes and one length codeword.
      int currentSize = context.getPosition() + dataCount + 1;
      context.updateSymbolInfo(currentSize);
      // The length field may be left at 0 ("to the end of the symbol") only when nothing follows.
      if (context.hasMore() || context.getSymbolInfo().getDataCapacity() > currentSize) {
         if (dataCount <= 249) {
            buffer.setCharAt(0, (char)dataCount);
         } else if (dataCount <= 1555) {
            // A two-codeword length is used from 250 bytes on. For example, 300 bytes give 300 /
            // 250 + 249 = 250, then 300 % 250 = 50 is inserted after it.
            buffer.setCharAt(0, (char)(dataCount / 250 + 249));
            buffer.insert(1, (char)(dataCount % 250));
         } else {
            throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
         }
      }
      for (int i = 0; i < buffer.length(); ++i) {
         // getPosition grows with every appendChar, so each codeword gets its own offset. At
         // position 10 the offset is 149 * 11 % 255 + 1 = 110, so a byte of 200 gives 310, which
         // is written as 54.
         int value = buffer.charAt(i) + (149 * (context.getPosition() + 1)) % 255 + 1;
         context.appendChar((char)(value <= 255 ? value : value - 256));
      }
   }
}
