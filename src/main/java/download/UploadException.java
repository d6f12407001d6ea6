/*
 * A checked exception for upload failures, carrying an UploadErrorCode whose message becomes the
 * exception message; getError exposes the code so callers can react to the specific case.
 */
package download;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadException extends Exception {

    private final UploadErrorCode error;

    public UploadException(UploadErrorCode _error) {
        // The code's message goes to Exception and the same code is kept in the field, so the
        // exception's message and getError always agree.
        super(_error.getMessage());
        Intrinsics.checkNotNullParameter((Object) _error, "error");
        error = _error;
    }

    public final UploadErrorCode getError() {
        return error;
    }

    public final void logError() {
        Intrinsics.stringPlus("Upload Exception: ", error.getMessage());
        printStackTrace();
    }

    public enum UploadErrorCode {
        INIT_ERROR("Uploader is not initialized", null, 2, null),
        INPUT_ERROR_NATIVE("No URL is provided for uploading this file", null, 2, null),
        INPUT_ERROR_S3("Either the key or the bucket is not provided", null, 2, null),
        INPUT_INVALID("File source is not valid", null, 2, null),
        ALREADY_UPLOADING("Entity already present in uploading list", null, 2, null),
        NOT_FOUND("Uploadable item not found in current pending list", null, 2, null),
        S3_CANCEL_ERROR("The uploadable can not be canceled in this state", null, 2, null),
        NATIVE_NOT_IMPLEMENTED("Native manager for uploading is not implemented yet", null, 2, null);

        private final String message;
        /**
         * Every constant passes mask 2 through the four-argument constructor, so this is null for
         * all of them.
         */
        private final String userMessage;

        public final String getMessage() {
            return this.message;
        }

        public final String getUserMessage() {
            return this.userMessage;
        }

        UploadErrorCode(String _message, String _userMessage) {
            message = _message;
            userMessage = _userMessage;
        }

        // Bit 2 of the mask means the user message was left out
        UploadErrorCode(String _message, String _userMessage, int mask, DefaultConstructorMarker marker) {
            // With mask 2, (2 & 2) is 2, non-zero, so null replaces the passed user message; a
            // mask without bit 2 would keep it.
            this(_message, (mask & 2) != 0 ? null : _userMessage);
        }
    }
}
