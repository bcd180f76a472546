package es.zalnetor.gconnect.api.exceptions;

/**
 * Exception for errors while identifying the Communication type
 */
public class IllegalCommTypeException extends Exception {
    /**
     * Has no message or cause; only its type signals the failure.
     */
    private static final long serialVersionUID = -960766970667712634L;
}
