/*
 * Checked exception that carries one ErrorType. The enum's technical message becomes the exception
 * message, while the user-facing text stays on the enum for callers to show.
 */
package in.vision.galaxyclasses.app.service.retrofit;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class ApiException extends Exception {
    private final ErrorType error;

    public ApiException(ErrorType error) {
        super(error.getMessage());
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public final ErrorType getError() {
        return this.error;
    }

    /**
     * Logs the technical message under the tag ApiException, then prints the stack trace to
     * standard error.
     */
    public final void logError() {
        Logger.log(ApiException.class.getSimpleName(), Intrinsics.stringPlus("Api Error!! Reason: ", error.getMessage()));
        printStackTrace();
    }

    /**
     * Each constant pairs a log-style message with a shorter text meant for the user.
     */
    public enum ErrorType {
        NO_INTERNET("No Internet: Not connected to internet", "Please check your internet connection"),
        SOCKET_TIMEOUT("Socket Timeout: Api timeout occurred", "There was a problem"),
        SERVER_UNREACHABLE("Server is unreachable", "Could not connect"),
        SESSION_EXPIRED("Session Id has been expired", "Your session has been expired. Please login again");

        private final String message;

        private final String userMessage;

        ErrorType(String message, String userMessage) {
            this.message = message;
            this.userMessage = userMessage;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getUserMessage() {
            return this.userMessage;
        }
    }
}
