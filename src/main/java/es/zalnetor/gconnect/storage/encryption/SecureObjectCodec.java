package es.zalnetor.gconnect.storage.encryption;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns preference keys and values into encrypted Base64 strings and back. Values are written with
 * Java serialization, so each one reads back with its own type.
 */
public class SecureObjectCodec {

    private final Encryptor encryptor;

    public SecureObjectCodec(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    /** Codes a preference key; the same key always gives the same string. */
    public String encodeKey(String key) {
        return serialize(key);
    }

    public <T> String serialize(T value) {
        try {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            ObjectOutputStream objects = new ObjectOutputStream(plain);
            objects.writeObject(value instanceof Set ? new HashSet<>((Set<?>) value) : value);
            objects.close();
            ByteArrayOutputStream coded = new ByteArrayOutputStream();
            encryptor.encryptStream(new ByteArrayInputStream(plain.toByteArray()), coded);
            return Base64.encodeToString(coded.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't encode value", e);
        }
    }

    /** Returns defaultVal when the string is missing or can't be decoded. */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String value, T defaultVal) {
        if (value == null) {
            return defaultVal;
        }
        try {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            encryptor.decryptStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)), plain);
            ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(plain.toByteArray()));
            return (T) objects.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return defaultVal;
        }
    }
}
