/*
 * Builds a PGS stream by hand (composition, palette, one run-length coded 4x2 object, empty end
 * segment), decodes it with PgsSubtitleDecoder and checks the single bitmap cue's placement, size
 * and pixel colours.
 */
package subtitle.pgs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PgsSubtitleDecoderTest {
    /**
     * Writes one segment as its type byte, the payload length as two big-endian bytes, then the
     * payload; ByteArrayOutputStream.write keeps only the low 8 bits, so values such as 0x80 and
     * 255 land as single bytes.
     */
    private static void segment(ByteArrayOutputStream out, int type, int... payload) {
        out.write(type);
        out.write(payload.length >> 8);
        out.write(payload.length);
        for (int b : payload) {
            out.write(b);
        }
    }

    @Test
    public void decodesOneBitmapCue() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Presentation composition: an 8x4 plane, 11 skipped bytes, the object at (4, 2).
        segment(stream, 0x16, 0, 8, 0, 4, 0x10, 0, 1, 0x80, 0, 0, 1, 0, 0, 0, 0, 0, 4, 0, 2);
        // Palette: index 1 white, index 2 black (Y, Cr, Cb, alpha).
        segment(stream, 0x14, 0, 0, 1, 255, 128, 128, 255, 2, 0, 128, 128, 255);
        // Object 4x2: row 0 is one white pixel and three black, row 1 is four transparent.
        segment(stream, 0x15, 0, 0, 0, 0xC0, 0, 0, 14, 0, 4, 0, 2,
                1, 0, 0x83, 2, 0, 0, 0, 4, 0, 0);
        segment(stream, 0x80);
        byte[] data = stream.toByteArray();

        List<Cue> cues = new PgsSubtitleDecoder().decode(data, data.length, false).getCues(0);

        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        assertEquals(0.5f, cue.position, 0f);
        assertEquals(0.5f, cue.line, 0f);
        assertEquals(0.5f, cue.size, 0f);
        assertEquals(0.5f, cue.bitmapHeight, 0f);
        Bitmap bitmap = cue.bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        assertEquals(0xFFFFFFFF, bitmap.getPixel(0, 0));
        assertEquals(0xFF000000, bitmap.getPixel(3, 0));
        assertEquals(0, bitmap.getPixel(2, 1));
    }
}
