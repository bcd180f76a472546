package es.zalnetor.gconnect.api.exceptions;

/**
 * Exception thrown when making API calls.
 * E.g. connectivity problems
 */
public class ApiException extends Exception {

    /**
     * Codes below zero are app-defined failures with no HTTP response; the others match HTTP
     * status codes.
     */
    private static final long serialVersionUID = 8872871097888814908L;
    public static final int UNEXPECTED_ERROR = -1;
    public static final int DIGIT_MIGRATION_ERROR = -5;
    public static final int ERROR_USER_EXIST = 409;
    public static final int ERROR_USER_SUSPENDED = 410;
    public static final int ERROR_OUT_OF_DATE = 426;
    public static final int ERROR_TOO_MANY_PETITIONS = 429;
    public static final int ERROR_TOO_MANY_VALIDATIONS = 430;
    public static final int ERROR_TOO_MANY_RECOVERIES = 420;
    public static final int ERROR_SERVER_ERROR = 500;
    public static final int ERROR_PROVISION = 503;
    /**
     * ERROR_AUTHORIZATION_REQUIRED and ERROR_NO_CUSTOMER are both 403, so a code alone cannot tell
     * them apart.
     */
    public static final int ERROR_AUTHORIZATION_REQUIRED = 403;
    public static final int ERROR_PROTOCOL_ERROR = 400;
    public static final int NO_AUTH_CREDENTIALS = -4;
    public static final int ERROR_INVALID_REQUEST = 401;
    public static final int ERROR_NO_CUSTOMER = 403;
    public static final int ERROR_CODE_CONNECTIVITY = -400;
    public static final int ERROR_NOT_FOUND = 404;

    private final int code;
    private final String path;
    private final String message;
    private final String body;

    /**
     * @param code Error code (HTTP Status Code/ API Code)
     */
    public ApiException(int code) {
        this(null, code, null);
    }

    /**
     * @param path Invoked path
     * @param code Error code (HTTP Status Code/ API Code)
     */
    public ApiException(String path, int code) {
        this(path, code, null, null);
    }

    /**
     * @param path    Invoked path
     * @param code    Error code (HTTP Status Code/ API Code)
     * @param message Exception message
     */
    public ApiException(String path, int code, String message) {
        this(path, code, message, null);
    }

    /**
     * @param path    Invoked path
     * @param code    Error code (HTTP Status Code/ API Code)
     * @param message Exception message
     * @param body    Exception body
     */
    public ApiException(String path, int code, String message, String body) {
        this.path = path;
        this.code = code;
        this.message = message;
        this.body = body;
    }


    /**
     * Returns only the message passed in; the superclass message is never set, so this is null for
     * the one- and two-argument constructors.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
