/*
 * A checked exception that carries a DatabaseErrorCode, using the code's text as its message, and
 * can report itself through the app Logger.
 */
package database;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class DatabaseException extends Exception {

    private final DatabaseErrorCode error;

    public enum DatabaseErrorCode {
        USER_TABLE_EMPTY("Users table is empty");

        private final String message;

        DatabaseErrorCode(String _message) {
            message = _message;
        }

        public final String getMessage() {
            return message;
        }
    }

    public DatabaseException(DatabaseErrorCode _error) {
        super(_error.getMessage());
        Intrinsics.checkNotNullParameter((Object) _error, "error");
        error = _error;
    }

    public final void logError() {
        // Logs under the tag "DatabaseException" with the code's message after a fixed prefix,
        // then prints the stack trace.
        Logger.log(DatabaseException.class.getSimpleName(), Intrinsics.stringPlus("Database Error!! Reason: ", error.getMessage()));
        printStackTrace();
    }
}
