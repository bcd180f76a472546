package es.zalnetor.gconnect.storage.encryption;

/** A cipher could not be set up. */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
