/*
 * Declares a chainable writer for long, int and object values, each tagged with a FieldDescriptor.
 */
package app.codec;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeLong(FieldDescriptor apiResponse, long value) throws IOException;

    ValueWriter writeInt(FieldDescriptor apiResponse, int value) throws IOException;

    ValueWriter writeObject(FieldDescriptor apiResponse, Object value) throws IOException;
}
