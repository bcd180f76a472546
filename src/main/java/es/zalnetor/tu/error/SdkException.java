/*
 * Checked exception that carries an integer error code with an optional message and optional
 * details; each constructor sets only the fields it receives, leaving the others null. The message
 * is kept in its own field and is not handed to Exception, so getMessage() returns null and
 * callers must read getErrorMessage() instead.
 */
package es.zalnetor.tu.error;

public final class SdkException extends Exception {

    private int errorCode;
    private String errorMessage;
    private String errorDetails;

    public SdkException(int errorCode) {
        this.errorCode = errorCode;
    }

    public SdkException(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public SdkException(int errorCode, String errorMessage, String errorDetails) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getErrorDetails() {
        return errorDetails;
    }
}
