package app.codec;

import java.io.IOException;

/**
 * Each write returns a ValueWriter, so writes can be chained.
 */
public interface ValueWriter {
    ValueWriter writeLong(ApiResponse apiResponse, long value) throws IOException;

    ValueWriter writeInt(ApiResponse apiResponse, int value) throws IOException;

    ValueWriter writeObject(ApiResponse apiResponse, Object value) throws IOException;
}
