/*
 * Checks FIELD_285's arithmetic by packing three products and a three-bit sum into a BitArray. It
 * then compares the bytes, the sizes and the bit string.
 */
package app.math.galois;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bits.BitArray;

@RunWith(RobolectricTestRunner.class)
public class GaloisFieldTest {
    @Test
    public void productsInGf256PackIntoBytes() {
        GaloisField field = GaloisField.FIELD_285;
        BitArray bits = new BitArray();
        // The product 0x100 XOR 0x11D (285) gives the expected first byte, 0x1D.
        bits.addBits(field.multiply(2, 0x80), 8);
        bits.addBits(field.multiply(0x53, 0xCA), 8);
        bits.addBits(field.inverse(2), 8);
        // Only the low three bits are kept: 0x1D XOR 0x8E = 0x93 ends in 011, the ".XX" at the end
        // of the string.
        bits.addBits(GaloisField.addOrSubtract(0x1D, 0x8E), 3);

        byte[] bytes = new byte[3];
        bits.packBytes(0, bytes, 0, 3);
        assertArrayEquals(new byte[] {0x1D, (byte) 0x8F, (byte) 0x8E}, bytes);
        assertEquals(27, bits.getSize());
        // 27 bits need four bytes, the last of them partly filled.
        assertEquals(4, bits.getByteSize());
        assertEquals(" ...XXX.X X...XXXX X...XXX. .XX", bits.toString());
        // A product of 1 shows 0x8E is the inverse of 2, matching the third packed byte.
        assertEquals(1, field.multiply(0x8E, 2));
        assertEquals(0x53, field.exp(field.log(0x53)));
    }
}
