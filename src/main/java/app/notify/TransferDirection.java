/*
 * Enumerates the direction of a file transfer: download or upload.
 */
package app.notify;

public enum TransferDirection {
    DOWNLOAD, UPLOAD
}
