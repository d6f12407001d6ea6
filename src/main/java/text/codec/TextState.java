/*
 * Reuses C40's packing and end handling under mode 2 with its own table. A lower-case letter takes
 * one value, so 'a' gives 14. Upper-case letters, '`' and '{'..127 take shift value 2 plus a
 * value, so 'B' gives 2, 2.
 */
package text.codec;

/**
 * Text mode (2): C40 with the cases swapped, lower-case letters taking one value.
 */
final class TextState extends C40State {
   @Override
   int getMode() {
      return 2;
   }

   @Override
   int encodeChar(char c, StringBuilder sb) {
      if (c >= 'a' && c <= 'z') {
         sb.append((char)(c - 97 + 14));
         return 1;
      } else if (c == '`') {
         sb.append('\2').append('\0');
         return 2;
      } else if (c >= 'A' && c <= 'Z') {
         sb.append('\2').append((char)(c - 64));
         return 2;
      } else if (c >= '{' && c <= 127) {
         sb.append('\2').append((char)(c - 123 + 27));
         return 2;
      } else if (c == ' ' || c >= '0' && c <= '9') {
         return super.encodeChar(c, sb);
      }
      return encodeShifted(c, sb);
   }
}
