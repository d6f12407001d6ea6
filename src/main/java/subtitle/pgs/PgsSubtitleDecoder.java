/*
 * Decodes PGS bitmap subtitle samples into ExoPlayer cues. decode first inflates a zlib-compressed
 * sample, then walks it as a chain of segments, each made of a type byte and a two-byte body
 * length. parseSegment feeds palette, bitmap and identifier segments into one shared
 * PgsPictureBuilder, whose fields accumulate across segments. An end segment turns that state into
 * one bitmap Cue and resets the builder. All cues from a sample are returned together in a
 * StaticSubtitle.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

/**
 * 解码静态 PGS 字幕。
 */
@Deprecated
@SuppressWarnings("ConstantConditions")
public final class PgsSubtitleDecoder extends SimpleSubtitleDecoder {

    private static final int SEGMENT_TYPE_PALETTE = 20;
    private static final int SEGMENT_TYPE_BITMAP_PICTURE = 21;
    private static final int SEGMENT_TYPE_IDENTIFIER = 22;
    private static final int SEGMENT_TYPE_END = 128;

    private final PgsPictureBuilder pictureBuilder;
    private final ParsableByteArray buffer;
    private final ParsableByteArray inflatedBuffer;
    private Inflater inflater;

    public PgsSubtitleDecoder() {
        super("PgsDecoder");

        pictureBuilder = new PgsPictureBuilder();
        buffer = new ParsableByteArray();
        inflatedBuffer = new ParsableByteArray();
    }

    @Override
    protected Subtitle decode(byte[] data, int size, boolean reset) {
        this.buffer.reset(data, size);
        inflatePayload(this.buffer);
        // The builder is reset for each sample, so a display set cut off without an end segment in
        // the previous sample yields nothing here.
        pictureBuilder.reset();
        ArrayList<Cue> cues = new ArrayList<>();
        // A segment header takes 3 bytes, so fewer trailing bytes cannot start a segment and are
        // ignored. Each pass consumes at least the header, so the loop ends.
        while (this.buffer.bytesLeft() >= 3) {
            Cue cue = parseSegment(this.buffer, pictureBuilder);
            if (cue != null) {
                cues.add(cue);
            }
        }
        // The reset flag is never consulted; a sample with no complete display set gives an empty,
        // unmodifiable cue list.
        return new StaticSubtitle(Collections.unmodifiableList(cues));
    }

    /**
     * 若负载以 0x78 字节开头，则解压并用解压后的数据替换输入缓冲区的内容。
     */
    private void inflatePayload(ParsableByteArray buffer) {
        if (buffer.bytesLeft() <= 0 || buffer.peekUnsignedByte() != 0x78) {
            // 没有负载或负载不为压缩格式。
            return;
        }
        if (inflater == null) {
            inflater = new Inflater();
        }
        // On success the input buffer is re-pointed at inflatedBuffer's array, which the next
        // compressed sample overwrites. On failure the original bytes are parsed as they are.
        if (Util.inflate(buffer, inflatedBuffer, inflater)) {
            buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
        }
    }

    private static Cue parseSegment(ParsableByteArray buffer, PgsPictureBuilder pictureBuilder) {
        // 每个PGS段都有一个1字节的段类型和2字节的长度。
        int limit = buffer.limit();
        int segmentType = buffer.readUnsignedByte();
        int segmentLength = buffer.readUnsignedShort();
        // The length counts only the body after the header. Example: limit 100, position 50 after
        // the header and length 60 give 110, which is past the limit, so the rest of the sample is
        // dropped and the decode loop stops.
        int nextSegmentStart = buffer.getPosition() + segmentLength;
        if (nextSegmentStart > limit) {
            // 越界段，丢弃并重置缓冲区的位置。
            buffer.setPosition(limit);
            return null;
        }
        Cue result = null;
        switch (segmentType) {
            case SEGMENT_TYPE_PALETTE:
                pictureBuilder.parsePaletteSection(buffer, segmentLength);
                break;
            case SEGMENT_TYPE_BITMAP_PICTURE:
                pictureBuilder.parseBitmapSection(buffer, segmentLength);
                break;
            case SEGMENT_TYPE_IDENTIFIER:
                pictureBuilder.parseIdentifierSection(buffer, segmentLength);
                break;
            case SEGMENT_TYPE_END:
                // Each end segment closes a display set. build returns null if a required part is
                // missing, and reset clears the dimensions, the object data and the palette flag
                // for the next set.
                result = pictureBuilder.build();
                pictureBuilder.reset();
                break;
            default:
                // 跳过未处理的段类型。
                break;
        }
        // Jumping to the computed start, rather than relying on how far a section parser read,
        // keeps segments aligned when a parser returns early, reads less, or the type is unknown.
        buffer.setPosition(nextSegmentStart);
        return result;
    }

    /**
     * 建造字幕的内部类。
     */
    private static final class PgsPictureBuilder {

        /**
         * Holds run-length object data; its limit is the size announced by the first bitmap
         * fragment, and its position counts the bytes received so far.
         */
        private final ParsableByteArray objectData;
        private final int[] colors;

        /**
         * Set only by a parsed palette segment; build refuses to run without it.
         */
        private boolean isBuilt;
        /**
         * Plane size and bitmap X/Y come from the identifier segment, and the bitmap size comes
         * from the first bitmap fragment; reset zeroes all of them.
         */
        private int planeWidth;
        private int planeHeight;
        private int bitmapX;
        private int bitmapY;
        private int bitmapWidth;
        private int bitmapHeight;

        public PgsPictureBuilder() {
            objectData = new ParsableByteArray();
            colors = new int[256];
        }

        /**
         * 自上次调用以来处理过可以解析来自
         * 当前处理的输入流图片（即从上次调用{@link #reset()}开始）。
         *
         * @return 表示已处理的图片，但如果未处理足够的输入流，则为 null。
         */
        public Cue build() {
            // Requires both sizes, a non-empty object buffer filled exactly to its announced size,
            // and a palette parsed since the last reset.
            if (planeWidth == 0
                    || planeHeight == 0
                    || bitmapWidth == 0
                    || bitmapHeight == 0
                    || objectData.limit() == 0
                    || objectData.getPosition() != objectData.limit()
                    || !isBuilt) {
                return null;
            }

            ParsableByteArray bitmapData = objectData;
            // Rewinds to read the run-length data from the start; pixels fill the array row after
            // row in a single pass.
            bitmapData.setPosition(0);
            int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
            int argbBitmapDataIndex = 0;
            while (argbBitmapDataIndex < argbBitmapData.length) {
                int colorIndex = bitmapData.readUnsignedByte();
                if (colorIndex != 0) {
                    argbBitmapData[argbBitmapDataIndex++] = colors[colorIndex];
                } else {
                    int switchBits = bitmapData.readUnsignedByte();
                    // A zero escape byte followed by a zero byte writes no pixels and is simply
                    // skipped.
                    if (switchBits != 0) {
                        int runLength;
                        // With bit 0x40 clear the run length is 6 bits (0 to 63). With it set, the
                        // low 6 bits and the next byte form a 14-bit length: 0x45 then 0x10 gives
                        // (5 << 8) | 16 = 1296.
                        if ((switchBits & 0x40) == 0) {
                            runLength = switchBits & 0x3F;
                        } else {
                            int nextByte = bitmapData.readUnsignedByte();
                            runLength = ((switchBits & 0x3F) << 8) | nextByte;
                        }
                        // With bit 0x80 set, a palette index follows; otherwise the run is 0,
                        // which is fully transparent.
                        int color = (switchBits & 0x80) == 0 ? 0 : colors[bitmapData.readUnsignedByte()];
                        // Clamping to the pixels left keeps a long final run from writing past the
                        // array.
                        runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
                        Arrays.fill(argbBitmapData, argbBitmapDataIndex, argbBitmapDataIndex + runLength, color);
                        argbBitmapDataIndex += runLength;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // Placement is given as fractions of the plane, and 0 is Cue's fraction line type and
            // start anchor, so the bitmap's top-left corner lands at those fractions. Example:
            // bitmapX 480 on a plane 1920 wide gives position 0.25, and a bitmap 960 wide gives
            // size 0.5.
            return new Cue.Builder()
                    .setBitmap(bitmap)
                    .setPosition((float) bitmapX / planeWidth)
                    .setPositionAnchor(0)
                    .setLine((float) bitmapY / planeHeight, 0)
                    .setLineAnchor(0)
                    .setSize((float) bitmapWidth / planeWidth)
                    .setBitmapHeight((float) bitmapHeight / planeHeight)
                    .build();
        }

        /**
         * 重置字幕内容，清除任何固定中间状态的信息。
         */
        public void reset() {
            // The colors array is kept, but isBuilt is cleared, so build still needs a fresh
            // palette segment after a reset.
            planeWidth = 0;
            planeHeight = 0;
            bitmapX = 0;
            bitmapY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            objectData.reset(0);
            isBuilt = false;
        }

        /**
         * 标识流中的字幕（视频）尺寸。
         *
         * @param buffer 字幕流中包含标识数据的缓冲区。
         */
        private void parseIdentifierSection(ParsableByteArray buffer, int sectionLength) {
            // Needs 19 bytes: 2 + 2 for the plane size, 11 skipped, then 2 + 2 for the bitmap
            // position. A shorter segment leaves all four fields unchanged.
            if (sectionLength < 19) {
                return;
            }
            planeWidth = buffer.readUnsignedShort();
            planeHeight = buffer.readUnsignedShort();
            // 跳过11个字节。
            buffer.skipBytes(7 + 4);
            bitmapX = buffer.readUnsignedShort();
            bitmapY = buffer.readUnsignedShort();
        }

        /**
         * 将调色板更新到流中的当前的活动调色板中。
         *
         * @param buffer 字幕流中包含调色板数据的缓冲区。
         */
        private void parsePaletteSection(ParsableByteArray buffer, int sectionLength) {
            // The body is 2 header bytes plus 5-byte entries, so only lengths with remainder 2 are
            // accepted. A length of 12 gives 12 / 5 = 2 entries, the same as (12 - 2) / 5.
            if ((sectionLength % 5) != 2) {
                return;
            }

            buffer.skipBytes(2);
            // Indices that the segment does not list become 0, which is fully transparent.
            Arrays.fill(colors, 0);
            int entryCount = sectionLength / 5;
            for (int i = 0; i < entryCount; i++) {
                int index = buffer.readUnsignedByte();
                int y = buffer.readUnsignedByte();
                int cr = buffer.readUnsignedByte();
                int cb = buffer.readUnsignedByte();
                int a = buffer.readUnsignedByte();

                // Converts Y, Cr and Cb with the full-range BT.601 formula and clamps each channel
                // to 0..255. For example, Y 235 with Cr and Cb at 128 gives grey 235, 235, 235,
                // and the alpha byte goes into the top 8 bits.
                double r = y + 1.402 * (cr - 128);
                double g = y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128);
                double b = y + 1.772 * (cb - 128);
                colors[index] =
                        (a << 24)
                                | (Util.constrainValue((int) r, 0, 255) << 16)
                                | (Util.constrainValue((int) g, 0, 255) << 8)
                                | Util.constrainValue((int) b, 0, 255);
            }

            isBuilt = true;
        }

        /**
         * Updates the bitmap data for the current object in the stream. This method may be called
         * multiple times with PGS Object Data over multiple Segments. A new opening sequence is
         * identified by the header data at the Fragment start. If this is set, bitmapData is cleared
         * and the new data appended. If unset, this data is appended to the end of bitmapData.
         *
         * @param buffer 字幕流中包含位图数据的缓冲区。
         */
        private void parseBitmapSection(ParsableByteArray buffer, int sectionLength) {
            // The 4 bytes are the 3 skipped ones plus one flag byte; a shorter segment adds
            // nothing.
            if (sectionLength < 4) {
                return;
            }
            // 跳过3个字节。
            buffer.skipBytes(3);

            boolean isBase = (buffer.readUnsignedByte() & 0x80) != 0;
            sectionLength -= 4;
            if (isBase) {
                // A first fragment, marked by bit 0x80, needs 7 more bytes: a 3-byte total length
                // and 2 bytes each for width and height.
                if (sectionLength < 7) {
                    return;
                }
                int totalLength = buffer.readUnsignedInt24();
                if (totalLength < 4) {
                    return;
                }
                bitmapWidth = buffer.readUnsignedShort();
                bitmapHeight = buffer.readUnsignedShort();
                // The total counts the 4 width and height bytes, so a total of 1004 reserves 1000
                // bytes of data. Resetting also moves the position back to 0, which discards any
                // earlier object.
                objectData.reset(totalLength - 4);
                sectionLength -= 7;
            }

            // Continuation fragments append at position. If no first fragment has arrived since
            // the last reset, the limit is 0 and the data is dropped.
            int position = objectData.getPosition();
            int limit = objectData.limit();
            if (position < limit && sectionLength > 0) {
                // Bytes beyond the announced size are not copied; parseSegment's jump to the next
                // segment skips them.
                int bytesToWrite = Math.min(sectionLength, limit - position);
                buffer.readBytes(objectData.getData(), position, bytesToWrite);
                objectData.setPosition(position + bytesToWrite);
            }
        }
    }

}
