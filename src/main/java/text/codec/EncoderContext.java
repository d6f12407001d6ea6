/*
 * Holds the state that the mode encoders share: the text as one char per ISO-8859-1 byte, the
 * cursor, the codeword buffer, the next mode requested and the SymbolInfo chosen by zxing's
 * lookup. Encoders read characters at the cursor, append codewords, and grow or reset the symbol
 * choice as they measure their output. Shape and size limits steer each lookup.
 */
package text.codec;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

/**
 * The encoder's state: the text (as ISO-8859-1 bytes), the cursor, the codewords written so far,
 * the mode the current encoder asks for next and the smallest symbol that holds the codewords.
 */
final class EncoderContext {
   private final String text;
   private final StringBuilder codewords;
   private SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
   private Dimension minSize;
   private Dimension maxSize;
   private SymbolInfo symbolInfo;
   private int skipAtEnd;
   /**
    * A value of -1 means no mode change has been requested; advance restores it.
    */
   private int nextMode = -1;
   /**
    * Encoders move the cursor directly, backwards too when they hand characters back to ASCII.
    */
   int cursor;

   EncoderContext(String message) {
      byte[] bytes = message.getBytes(StandardCharsets.ISO_8859_1);
      StringBuilder sb = new StringBuilder(bytes.length);
      for (int i = 0; i < bytes.length; ++i) {
         char c = (char)(bytes[i] & 0xFF);
         // getBytes writes '?' for a character ISO-8859-1 cannot hold. So a '?' byte where the
         // message has some other character means that character has no byte.
         if (c == '?' && message.charAt(i) != '?') {
            throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
         }
         sb.append(c);
      }
      this.text = sb.toString();
      this.codewords = new StringBuilder(message.length());
   }

   void setOptions(SymbolShapeHint shape) {
      this.shape = shape;
   }

   void setSizeLimits(Dimension minSize, Dimension maxSize) {
      this.minSize = minSize;
      this.maxSize = maxSize;
   }

   String getText() {
      return text;
   }

   /** The last count characters are left out of the encoding. */
   void skip(int count) {
      skipAtEnd = count;
   }

   char getCurrentChar() {
      return text.charAt(cursor);
   }

   StringBuilder getBuilder() {
      return codewords;
   }

   void appendChars(String chars) {
      codewords.append(chars);
   }

   void appendChar(char codeword) {
      codewords.append(codeword);
   }

   int getPosition() {
      return codewords.length();
   }

   int getNextMode() {
      return nextMode;
   }

   void setNextMode(int mode) {
      nextMode = mode;
   }

   void advance() {
      nextMode = -1;
   }

   boolean hasMore() {
      // The skipped tail counts as already ended. For example, with 10 characters and skip(2),
      // hasMore is false from cursor 8 on.
      return cursor < text.length() - skipAtEnd;
   }

   int getRemaining() {
      return text.length() - skipAtEnd - cursor;
   }

   SymbolInfo getSymbolInfo() {
      return symbolInfo;
   }

   void finish() {
      updateSymbolInfo(getPosition());
   }

   /** Picks the smallest symbol that holds length codewords, if the current one does not. */
   void updateSymbolInfo(int length) {
      // The symbol only grows here; only resetSymbolInfo lets a smaller one be chosen again.
      if (symbolInfo == null || length > symbolInfo.getDataCapacity()) {
         symbolInfo = SymbolInfo.lookup(length, shape, minSize, maxSize, true);
      }
   }

   void resetSymbolInfo() {
      symbolInfo = null;
   }
}
