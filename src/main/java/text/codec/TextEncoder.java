/*
 * Builds a string of codewords from text by running it through six mode encoders, stepped by a
 * shared EncoderContext. The mode index matches the encoder array: 0 AsciiState, 1 C40State, 2
 * TextState, 3 X12State, 4 EdifactState, 5 Base256State. After the text is consumed, the codewords
 * are padded up to the symbol's data capacity. chooseMode keeps a running cost per mode for the
 * characters ahead and returns the cheapest mode, using the character-class predicates.
 * computeCosts rounds those costs and marks the ties, and sumCounts counts them.
 */
package text.codec;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Arrays;

public final class TextEncoder {
   /**
    * These three characters make chooseMode prefer mode 3 over mode 1 when the two tie.
    */
   private static boolean isSpecialChar(char c) {
      switch(c) {
      case '\r':
      case '*':
      case '>':
         return true;
      default:
         return false;
      }
   }

   /**
    * The cheap set for mode 1 in chooseMode: space, digits and uppercase letters.
    */
   private static boolean isUpperAlnum(char c) {
      return c == 32 || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
   }

   /**
    * The cheap set for mode 2 in chooseMode: space, digits and lowercase letters.
    */
   private static boolean isLowerAlnum(char c) {
      return c == 32 || c >= '0' && c <= '9' || c >= 'a' && c <= 'z';
   }

   /**
    * The cheap set for mode 3 in chooseMode: the three special characters plus the mode 1 set.
    */
   private static boolean isSimpleChar(char c) {
      return isSpecialChar(c) || c == 32 || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
   }

   /**
    * Covers code points 32 to 94 inclusive, the cheap range for mode 4 in chooseMode.
    */
   private static boolean isPrintableAscii(char c) {
      return c >= 32 && c <= 94;
   }

   private static boolean isNeverSpecial(char c) {
      return false;
   }

   /**
    * Counts consecutive ASCII digits starting at startPos and returns 0 if startPos is at or past
    * the end; for "12a" from 0 it returns 2.
    */
   public static int countDigitsFrom(CharSequence text, int startPos) {
      int length = text.length();
      int count = 0;
      if (startPos < length) {
         char c = text.charAt(startPos);

         while(isDigit(c) && startPos < length) {
            ++count;
            ++startPos;
            if (startPos < length) {
               c = text.charAt(startPos);
            }
         }
      }

      return count;
   }

   // Rounds the costs up and marks every mode that shares the lowest cost.
   private static int computeCosts(float[] charCounts, int[] roundedCounts, int min, byte[] mins) {
      // Each mins entry ends as 0 or 1, and only indices equal to the final minimum keep a 1. A
      // smaller value clears every earlier mark before marking its own index.
      Arrays.fill(mins, (byte)0);

      for(int i = 0; i < 6; ++i) {
         roundedCounts[i] = (int)Math.ceil((double)charCounts[i]);
         int current = roundedCounts[i];
         if (min > current) {
            Arrays.fill(mins, (byte)0);
            min = current;
         }

         if (min == current) {
            ++mins[i];
         }
      }

      return min;
   }

   private static int sumCounts(byte[] mins) {
      int count = 0;

      for(int i = 0; i < 6; ++i) {
         count += mins[i];
      }

      return count;
   }

   private static boolean isExtendedLatin(char c) {
      return c >= 128 && c <= 255;
   }

   // Looks ahead from startPos and picks the encoding mode with the lowest estimated cost.
   static int chooseMode(CharSequence text, int startPos, int currentMode) {
      // Seeds each mode with a switch cost: 0 for the current mode, 1 or 2 for the others, plus an
      // extra 0.25 for mode 5. For example, from mode 0 the text "ABCD" gives rounded costs 4, 4,
      // 7, 4, 4, 6. No mode is strictly cheapest, so at the end the ASCII tie returns 0.
      if (startPos >= text.length()) {
         return currentMode;
      } else {
         float[] charCounts;
         if (currentMode == 0) {
            charCounts = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.25F};
         } else {
            charCounts = new float[]{1.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.25F};
            charCounts[currentMode] = 0.0F;
         }

         int charsProcessed = 0;

         while(true) {
            int position = startPos + charsProcessed;
            if (position == text.length()) {
               byte[] mins = new byte[6];
               int[] roundedCounts = new int[6];
               int min = computeCosts(charCounts, roundedCounts, Integer.MAX_VALUE, mins);
               int minCount = sumCounts(mins);
               if (roundedCounts[0] == min) {
                  return 0;
               } else {
                  if (minCount == 1 && mins[5] > 0) {
                     currentMode = 5;
                  } else if (minCount == 1 && mins[4] > 0) {
                     currentMode = 4;
                  } else if (minCount == 1 && mins[2] > 0) {
                     currentMode = 2;
                  } else if (minCount == 1 && mins[3] > 0) {
                     currentMode = 3;
                  } else {
                     currentMode = 1;
                  }

                  return currentMode;
               }
            }

            char c = text.charAt(position);
            ++charsProcessed;
            int[] roundedCounts;
            // In mode 0 each digit costs half, so a pair of digits costs one. Any other character
            // first rounds the running cost up, so a lone digit is never shared with a letter.
            if (isDigit(c)) {
               charCounts[0] += 0.5F;
            } else if (isExtendedLatin(c)) {
               charCounts[0] = (float)Math.ceil((double)charCounts[0]);
               charCounts[0] += 2.0F;
            } else {
               charCounts[0] = (float)Math.ceil((double)charCounts[0]);
               ++charCounts[0];
            }

            if (isUpperAlnum(c)) {
               charCounts[1] += 0.6666667F;
            } else if (isExtendedLatin(c)) {
               charCounts[1] += 2.6666667F;
            } else {
               charCounts[1] += 1.3333334F;
            }

            if (isLowerAlnum(c)) {
               charCounts[2] += 0.6666667F;
            } else if (isExtendedLatin(c)) {
               charCounts[2] += 2.6666667F;
            } else {
               charCounts[2] += 1.3333334F;
            }

            if (isSimpleChar(c)) {
               charCounts[3] += 0.6666667F;
            } else if (isExtendedLatin(c)) {
               charCounts[3] += 4.3333335F;
            } else {
               charCounts[3] += 3.3333333F;
            }

            if (isPrintableAscii(c)) {
               charCounts[4] += 0.75F;
            } else if (isExtendedLatin(c)) {
               charCounts[4] += 4.25F;
            } else {
               charCounts[4] += 3.25F;
            }

            if (isNeverSpecial(c)) {
               charCounts[5] += 4.0F;
            } else {
               ++charCounts[5];
            }

            // Decides early only once at least four characters have been costed. Without an early
            // decision the loop runs to the end of the text, where any tie involving mode 0
            // returns 0.
            if (charsProcessed >= 4) {
               roundedCounts = new int[6];
               byte[] mins = new byte[6];
               computeCosts(charCounts, roundedCounts, Integer.MAX_VALUE, mins);
               int minCount = sumCounts(mins);
               if (roundedCounts[0] < roundedCounts[5] && roundedCounts[0] < roundedCounts[1] && roundedCounts[0] < roundedCounts[2] && roundedCounts[0] < roundedCounts[3] && roundedCounts[0] < roundedCounts[4]) {
                  return 0;
               }

               if (roundedCounts[5] < roundedCounts[0] || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                  return 5;
               }

               if (minCount == 1 && mins[4] > 0) {
                  return 4;
               }

               if (minCount == 1 && mins[2] > 0) {
                  return 2;
               }

               if (minCount == 1 && mins[3] > 0) {
                  return 3;
               }

               // Mode 1 must beat modes 0, 5, 4 and 2 by more than one whole codeword. A tie with
               // mode 3 is settled by scanning further ahead for a special character before any
               // character outside the mode 3 set.
               if (roundedCounts[1] + 1 < roundedCounts[0] && roundedCounts[1] + 1 < roundedCounts[5] && roundedCounts[1] + 1 < roundedCounts[4] && roundedCounts[1] + 1 < roundedCounts[2]) {
                  if (roundedCounts[1] < roundedCounts[3]) {
                     return 1;
                  }

                  if (roundedCounts[1] == roundedCounts[3]) {
                     for (int next = startPos + charsProcessed + 1; next < text.length(); ++next) {
                        char nextChar = text.charAt(next);
                        if (isSpecialChar(nextChar)) {
                           return 3;
                        }

                        if (!isSimpleChar(nextChar)) {
                           break;
                        }
                     }

                     return 1;
                  }
               }
            }
         }
      }
   }

   static void throwUnsupported(char c) {
      String hex = Integer.toHexString(c);
      // Left-pads the hex code to four digits, so 'é' (0xe9) becomes "00e9".
      String padded = "0000".substring(0, 4 - hex.length()) + hex;
      throw new IllegalArgumentException("" + c + "" + padded + "");
   }

   public static String encode(String text, SymbolShapeHint options, Dimension minSize, Dimension maxSize) {
      Encoder[] encoders = new Encoder[]{new AsciiState(), new C40State(), new TextState(), new X12State(), new EdifactState(), new Base256State()};
      EncoderContext context = new EncoderContext(text);
      context.setOptions(options);
      context.setSizeLimits(minSize, maxSize);
      if (text.startsWith("") && text.endsWith("")) {
         context.appendChar('\u00ec');
         context.skip(2);
         context.cursor += 7;
      } else if (text.startsWith("") && text.endsWith("")) {
         context.appendChar('\u00ed');
         context.skip(2);
         context.cursor += 7;
      }

      int encodingMode = 0;

      // An encoder that sets a next mode of zero or more hands over control, and advance moves the
      // context into that mode before the next pass.
      while(context.hasMore()) {
         encoders[encodingMode].encode(context);
         if (context.getNextMode() >= 0) {
            encodingMode = context.getNextMode();
            context.advance();
         }
      }

      int codewordCount = context.getPosition();
      context.finish();
      int capacity = context.getSymbolInfo().getDataCapacity();
      // Codeword 254 is appended only when space remains and the last mode was 1, 2 or 3.
      if (codewordCount < capacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
         context.appendChar('\u00fe');
      }

      // Fill the remaining capacity with pad codewords.
      StringBuilder codewords = context.getBuilder();
      // The first pad is the plain 129 codeword, and each later pad is scrambled by its 1-based
      // position.
      if (codewords.length() < capacity) {
         codewords.append('\u0081');
      }

      while(codewords.length() < capacity) {
         codewords.append(scramblePad('\u0081', codewords.length() + 1));
      }

      return context.getBuilder().toString();
   }

   static boolean isDigit(char c) {
      return c >= '0' && c <= '9';
   }

   // Pseudo-random 253-state scrambling of a pad codeword at the given position.
   private static char scramblePad(char padChar, int position) {
      // For example, position 2 gives 298 % 253 = 45, and 45 + 1 + 129 = 175. Position 3 gives 194
      // + 130 = 324, which is above 254 and wraps to 70.
      int value = position * 149 % 253 + 1 + padChar;
      char result;
      if (value <= 254) {
         result = (char)value;
      } else {
         result = (char)(value - 254);
      }

      return result;
   }
}
