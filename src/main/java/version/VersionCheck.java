/*
 * Carries a version check's outcome as an immutable VersionInfo of status and message. The outer
 * class only groups the two types and cannot be instantiated.
 */
package version;

/**
 * What the server says of this build's version: the status (its ordinal is the number the server
 * sends) and the message to show.
 */
public final class VersionCheck {
    public enum VersionStatus {
        /**
         * Ordinals follow declaration order, UP_TO_DATE 0, UPDATE_AVAILABLE 1 and UPDATE_REQUIRED
         * 2, so reordering these changes what a server number means.
         */
        UP_TO_DATE, UPDATE_AVAILABLE, UPDATE_REQUIRED
    }

    public static final class VersionInfo {
        private final VersionStatus status;
        private final String message;

        public VersionInfo(VersionStatus status, String message) {
            this.status = status;
            this.message = message;
        }

        public VersionStatus getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    private VersionCheck() {
    }
}
