/*
 * Presents a SharedPreferences view over a store whose values are codec-serialized strings and
 * whose keys are codec-encoded when the encrypted flag is set. Reads encode the key, fetch the raw
 * string and hand it, with the caller's default, to the codec's deserialize. Writes go through an
 * EncryptedEditor built with the same codec and flag, so reads and writes agree on the form of
 * keys and values. Change listeners are wrapped so the caller receives this view, and a map from
 * each listener to its wrapper lets them be unregistered.
 */
package es.zalnetor.gconnect.storage.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.encryption.SecureObjectCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EncryptedPreferences implements SharedPreferences {

    private final boolean encrypted;
    private final SharedPreferences prefs;
    private final SecureObjectCodec encryptor;
    /**
     * Maps each caller's listener to the wrapper that was registered with the underlying store,
     * because unregistering must pass that same wrapper object.
     */
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners =
            new HashMap<>();

    public EncryptedPreferences(SharedPreferences prefs, Encryptor encryptor, boolean encrypted) {
        this.prefs = prefs;
        this.encrypted = encrypted;
        // The given Encryptor is wrapped in a codec owned by this instance, and that codec is
        // shared with every editor this instance creates.
        this.encryptor = new SecureObjectCodec(encryptor);
    }

    @Override
    public final boolean contains(String key) {
        String codedKey = encryptKey(key);
        return prefs.contains(codedKey);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public final Editor edit() {
        // The returned editor writes into a fresh editor of the underlying store; nothing reaches
        // storage until commit or apply is called on it.
        return new EncryptedEditor(encryptor, prefs.edit(), encrypted);
    }

    @Override
    public final Map<String, ?> getAll() {
        // Returns the raw stored map, with encoded keys and serialized values as they sit in
        // storage; getAllDecrypted gives the readable form.
        return prefs.getAll();
    }

    private <T> T getDecrypted(String key, T defaultVal) {
        String codedKey = encryptKey(key);
        // Every type is read with getString because the editor stores all values as strings. A
        // missing key gives null, which is passed to deserialize together with the caller's
        // default.
        String val = prefs.getString(codedKey, null);
        return encryptor.deserialize(val, defaultVal);
    }

    private String encryptKey(String key) {
        return encrypted ? encryptor.encodeKey(key) : key;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        // The primitive default is boxed so that one generic helper can serve each typed getter,
        // and the result is unboxed on return.
        return getDecrypted(key, defValue);
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return getDecrypted(key, defValue);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return getDecrypted(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return getDecrypted(key, defValue);
    }

    @Override
    public final String getString(String key, String defValue) {
        return getDecrypted(key, defValue);
    }

    /**
     * Listeners are told the plain key and get this view, so they can read the value back through
     * it.
     */
    @Override
    public final void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // The wrapper ignores the store argument it receives. When the flag is off, it passes the
        // stored key through unchanged.
        OnSharedPreferenceChangeListener decoding = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                listener.onSharedPreferenceChanged(EncryptedPreferences.this,
                        encrypted ? encryptor.deserialize(key, key) : key);
            }
        };
        listeners.put(listener, decoding);
        prefs.registerOnSharedPreferenceChangeListener(decoding);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener
                                                                         listener) {
        // The entry is removed from the map first, so a listener that was never registered here,
        // or was already removed, is ignored rather than passed to the store.
        OnSharedPreferenceChangeListener decoding = listeners.remove(listener);
        if (decoding != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(decoding);
        }
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return getDecrypted(key, defValues);
    }

    /**
     * When encrypted, each stored key is decoded with an empty-string fallback. Its value is then read through
     * getDecrypted with a null default.
     */
    public final Map<String, ?> getAllDecrypted() {

        Map<String, ?> map = prefs.getAll();
        // Each stored key gives one result entry, unless two stored keys decode to the same
        // string; in that case the later one in iteration order wins.
        Map<String, Object> result = new HashMap<>(map.size());
        for (String encriptedKey : map.keySet()) {
            String key = encrypted ? encryptor.deserialize(encriptedKey, "") : encriptedKey;
            // The value is looked up again through getDecrypted rather than taken from the raw
            // map, so the decoded key is encoded again before the read.
            result.put(key, getDecrypted(key, null));
        }
        return result;
    }

}
