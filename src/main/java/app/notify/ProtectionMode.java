/*
 * Enumerates protection modes: none, password, or watermark with or without a password.
 */
package app.notify;

public enum ProtectionMode {
    NONE, PASSWORD, WATERMARK_NO_PASSWORD, WATERMARK_WITH_PASSWORD
}
