/*
 * Enumerates the two storage backends, NATIVE and S3.
 */
package app.notify;

public enum StorageType {
    NATIVE, S3
}
