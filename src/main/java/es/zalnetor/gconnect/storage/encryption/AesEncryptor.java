package es.zalnetor.gconnect.storage.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) keyed by a password. Key and IV both come from the password's SHA-256,
 * so the same password always gives the same output: coded preference keys can be looked up again.
 */
public class AesEncryptor implements Encryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AesEncryptor(String password) throws CryptoException {
        if (password == null) {
            throw new CryptoException("No password to derive the key from", null);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
            newCipher(Cipher.ENCRYPT_MODE);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("AES not available", e);
        }
    }

    private Cipher newCipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }

    @Override
    public void encryptStream(InputStream input, OutputStream output) throws IOException {
        run(Cipher.ENCRYPT_MODE, input, output);
    }

    @Override
    public void decryptStream(InputStream input, OutputStream output) throws IOException {
        run(Cipher.DECRYPT_MODE, input, output);
    }

    private void run(int mode, InputStream input, OutputStream output) throws IOException {
        Cipher cipher;
        try {
            cipher = newCipher(mode);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cipher not available", e);
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            byte[] out = cipher.update(buffer, 0, read);
            if (out != null) {
                output.write(out);
            }
        }
        try {
            output.write(cipher.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IOException("Bad encrypted data", e);
        }
    }
}
