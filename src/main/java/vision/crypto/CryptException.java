/*
 * Carries one ErrorType per failure, and that type's fixed text becomes the exception message
 * through the super constructor, so getMessage and logError report the same reason. The AES, RSA
 * and helper classes throw it with the matching constant. Callers that catch it can call logError,
 * which writes the reason to the logger and then prints the stack trace.
 */
package vision.crypto;

import logging.Logger;

public final class CryptException extends Exception {

    private final ErrorType error;

    public CryptException(ErrorType error) {
        super(error.getMessage());
        this.error = error;
    }

    public final void logError() {
        Logger.log(CryptException.class.getSimpleName(), "Crypt Error!! Reason: " + this.error.getMessage());
        printStackTrace();
    }

    /**
     * Each constant pairs a failure case with the text reported for it; the text is set once in
     * the constructor and never changes.
     */
    public enum ErrorType {
        AES_KEY_EXCEPTION("AES Key Exception: Missing AES Secret Key"),
        AES_INVALID_DATA_EXCEPTION("AES Invalid Data Exception: Given input is invalid in size"),
        AES_MISSING_SESSION_ID("Session Id is null"),
        AES_JSON_EXCEPTION("AES JSON Exception: Not able to make AES JSON. The passed params can't be parsed into JSON format"),
        AES_ENC_EXCEPTION("AES Enc/Dec Exception: Error in AES Encryption/Decryption"),
        AES_BAD_BASE_EXCEPTION("AES Bad Base Exception: Not able to convert into Base64 encoded string"),
        RSA_JSON_EXCEPTION("RSA JSON Exception: Not able to make RSA JSON"),
        RSA_ENC_EXCEPTION("RSA Enc Exception: Error in RSA Encryption"),
        RSA_BAD_BASE_EXCEPTION("RSA Bad Base Exception: Not able to convert into Base64 encoded string");

        private final String message;

        ErrorType(String message) {
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
