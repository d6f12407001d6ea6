/*
 * A checked exception for download failures, keyed by a DownloadErrorCode enum whose constants
 * each hold a developer-facing message and an optional user-facing one. The constructor hands the
 * code's message to Exception, so the exception's message matches the code, and getError lets
 * callers branch on the code itself.
 */
package download;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadException extends Exception {

    private final DownloadErrorCode error;

    public enum DownloadErrorCode {
        INIT_ERROR("Downloader is not initialized", null, 2, null),
        INPUT_ERROR_NATIVE("No URL is provided for downloading this file", null, 2, null),
        INPUT_ERROR_S3("Either the key or the bucket is not provided", null, 2, null),
        INPUT_INVALID("Download source is not valid", null, 2, null),
        ALREADY_DOWNLOADING("Entity already present in downloading list", null, 2, null),
        DOWNLOAD_MANAGER_ERROR("Download Manager not found", "Please enable the download manager on your device"),
        NOT_FOUND("Downloadable item not found in current pending list", null, 2, null),
        S3_CANCEL_ERROR("The downloadable can not be canceled in this state", null, 2, null);

        private final String message;
        /**
         * Null for every constant except DOWNLOAD_MANAGER_ERROR, the only one built through the
         * two-argument constructor.
         */
        private final String userMessage;

        public final String getMessage() {
            return this.message;
        }

        public final String getUserMessage() {
            return this.userMessage;
        }

        DownloadErrorCode(String _message, String _userMessage) {
            message = _message;
            userMessage = _userMessage;
        }

        // Bit 2 of the mask means the user message was left out
        DownloadErrorCode(String _message, String _userMessage, int mask, DefaultConstructorMarker marker) {
            // For example, the other constants pass mask 2, so 2 & 2 is non-zero and userMessage
            // becomes null whatever the second argument holds.
            this(_message, (mask & 2) != 0 ? null : _userMessage);
        }
    }

    public DownloadException(DownloadErrorCode _error) {
        super(_error.getMessage());
        Intrinsics.checkNotNullParameter((Object) _error, "error");
        error = _error;
    }

    public final DownloadErrorCode getError() {
        return error;
    }

    public final void logError() {
        Intrinsics.stringPlus("Download Exception: ", error.getMessage());
        printStackTrace();
    }
}
