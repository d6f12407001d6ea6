package app.codec;

/**
 * Describes the field a ValueWriter writes.
 */
public final class FieldDescriptor {
}
