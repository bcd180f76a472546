package es.zalnetor.gconnect.storage.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Fallback when no cipher is available: copies the data unchanged. */
public class NoOpEncryptor implements Encryptor {

    @Override
    public void encryptStream(InputStream input, OutputStream output) throws IOException {
        copy(input, output);
    }

    @Override
    public void decryptStream(InputStream input, OutputStream output) throws IOException {
        copy(input, output);
    }

    static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
