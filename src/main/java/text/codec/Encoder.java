/*
 * One mode's encoder: it reads and advances a shared EncoderContext and reports a mode change
 * through setNextMode.
 */
package text.codec;

/**
 * One encodation mode: encodes characters from the context's cursor until it signals a mode
 * change or the text ends.
 */
interface Encoder {
   void encode(EncoderContext context);
}
