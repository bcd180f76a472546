/*
 * Wraps a SharedPreferences editor so that every put stores its value as a string made by the
 * codec's serialize. The key is run through the codec's encodeKey only when the encrypted flag is
 * set. Put and remove return this wrapper, so chained calls stay encoded. Clear, commit and apply
 * pass straight through to the wrapped editor, which holds the pending changes.
 */
package es.zalnetor.gconnect.storage.preferences;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.encryption.SecureObjectCodec;

import java.util.Set;

final class EncryptedEditor implements SharedPreferences.Editor {

    private final SharedPreferences.Editor editor;
    private final SecureObjectCodec encryptor;
    private final boolean encrypted;

    public EncryptedEditor(SecureObjectCodec encryptor, SharedPreferences.Editor edit,
                           boolean encrypted) {
        this.encryptor = encryptor;
        editor = edit;
        this.encrypted = encrypted;
    }

    /**
     * Key encoding must match EncryptedPreferences.encryptKey exactly, or values written here
     * cannot be found by its getters or by contains.
     */
    private String encryptKey(String key) {
        return encrypted ? encryptor.encodeKey(key) : key;
    }

    /**
     * Values are serialized whatever the encrypted flag says, so every type, ints and string sets
     * included, is stored through putString. The reading side therefore fetches with getString and
     * deserializes.
     */
    private <T> SharedPreferences.Editor putEncrypted(String key, T value) {
        String codedKey = encryptKey(key);
        String codedValue = encryptor.serialize(value);
        editor.putString(codedKey, codedValue);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        return putEncrypted(key, value);
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        return putEncrypted(key, value);
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        return putEncrypted(key, value);
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        return putEncrypted(key, value);
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        return putEncrypted(key, value);
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // The key is encoded the same way as in a put, so removing the plain key clears the entry
        // that was written under its encoded form.
        String codedKey = encryptKey(key);
        editor.remove(codedKey);
        return this;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // No key encoding is needed here, since clear drops every entry.
        editor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return editor.commit();
    }

    @Override
    public final void apply() {
        editor.apply();
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        return putEncrypted(key, values);
    }
}
