package text.codec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextEncoderTest {
    // A Macro 05 message: header "[)>RS05GS", trailer "RS EOT" (the encoder takes the first 7 and
    // the last 2 characters as header and trailer).
    private static String encode(String body) {
        return TextEncoder.encode("[)>\u001E05\u001D" + body + "\u001E\u0004", SymbolShapeHint.FORCE_NONE, null, null);
    }

    @Test
    public void encodesAsciiDigitPairsAndC40() {
        // Macro 05, 'A', 'B', the pair "12", then one pad codeword fills the 12x12 symbol's 5.
        assertEquals("\u00ec\u0042\u0043\u008e\u0081", encode("AB12"));
        // A long upper-case run latches to C40 (230), three letters to two codewords.
        StringBuilder c40 = new StringBuilder();
        for (int c : new int[] {236, 230, 89, 233, 109, 36, 128, 95, 147, 154, 166, 213, 186, 16, 205,
                75, 224, 134, 254, 90, 91, 131, 153, 129, 59, 209, 104, 254, 150, 45}) {
            c40.append((char) c);
        }
        assertEquals(c40.toString(), encode("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123"));
    }
}
