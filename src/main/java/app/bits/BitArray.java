/*
 * Holds a growable sequence of bits packed 32 to an int, with bit i stored at position i & 31 of
 * words[i / 32]. The appending methods first grow the backing array through ensureCapacity, then
 * push bits one at a time through addBit, which is the only place size advances after
 * construction. packBytes reads the stored bits back out eight at a time, most significant bit
 * first within each byte.
 */
package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    private int size;

    /**
     * Backing storage whose capacity in bits is words.length * 32, which can exceed size.
     */
    private int[] words;

    public BitArray() {
        this.size = 0;
        this.words = new int[1];
    }

    BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    /**
     * Grows to exactly enough words for size bits, e.g. 33 bits gives (33 + 31) / 32 = 2 words,
     * copying the old words so existing bits survive.
     */
    private void ensureCapacity(int size) {
        if (size > this.words.length << 5) {
            int[] newBits = newWordArray(size);
            System.arraycopy(this.words, 0, newBits, 0, this.words.length);
            this.words = newBits;
        }
    }

    private static int[] newWordArray(int size) {
        return new int[(size + 31) / 32];
    }

    public void addBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit)
            this.words[this.size / 32] = this.words[this.size / 32] | 1 << (this.size & 0x1F);
        this.size++;
    }

    public void append(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(this.size + otherSize);
        for (int i = 0; i < otherSize; i++)
            addBit(other.getBit(i));
    }

    /**
     * Appends the low numBits bits of value, highest first: addBits(5, 3) appends 1, 0, 1. A
     * numBits outside 0..32 is rejected before anything is appended.
     */
    public void addBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32)
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        ensureCapacity(this.size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--)
            addBit(((value >> numBitsLeft - 1 & 0x1) == 1));
    }

    public BitArray clone() {
        return new BitArray((int[])this.words.clone(), this.size);
    }

    public boolean equals(Object o) {
        if (!(o instanceof BitArray))
            return false;
        BitArray other = (BitArray)o;
        return (this.size == other.size && Arrays.equals(this.words, other.words));
    }

    public boolean getBit(int i) {
        return ((this.words[i / 32] & 1 << (i & 0x1F)) != 0);
    }

    public int getSize() {
        return this.size;
    }

    public int hashCode() {
        return 31 * this.size + Arrays.hashCode(this.words);
    }

    /**
     * Rounds up to whole bytes, e.g. 9 bits need 2 bytes.
     */
    public int getByteSize() {
        return (this.size + 7) / 8;
    }

    /**
     * Each output byte takes 8 consecutive bits starting at bitOffset, with the first bit going to
     * the byte's top bit; reading beyond the words array throws.
     */
    public void packBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        int currentBitOffset = bitOffset;
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (getBit(currentBitOffset))
                    theByte |= 1 << 7 - j;
                currentBitOffset++;
            }
            array[offset + i] = (byte)theByte;
        }
    }

    /**
     * Requires equal sizes and combines the two arrays word by word, in place.
     */
    public void xor(BitArray other) {
        if (this.size != other.size)
            throw new IllegalArgumentException("Sizes don't match");
        for (int i = 0; i < this.words.length; i++)
            this.words[i] = this.words[i] ^ other.words[i];
    }

    /**
     * Renders set bits as X and clear bits as '.', with a space before every group of 8, so ten
     * clear bits give " ........ ..".
     */
    public String toString() {
        int size = this.size;
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < this.size; i++) {
            if ((i & 0x7) == 0)
                result.append(' ');
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
