package es.zalnetor.gconnect.storage.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Encrypts and decrypts whole streams; what encryptStream writes, decryptStream reads back. */
public interface Encryptor {

    void encryptStream(InputStream input, OutputStream output) throws IOException;

    void decryptStream(InputStream input, OutputStream output) throws IOException;
}
