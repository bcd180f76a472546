package es.zalnetor.gconnect.storage.migration.writer;

/**
 * Interface for a {@link android.content.SharedPreferences SharedPreferences-}
 * compatible object which accepts a limited set of datatypes.<br>
 *
 * Used by {@link PreferenceMigrator} to migrate stored key-values to a different
 * storage.
 *
 */
interface ValueWriter {
    /**
     * Accepts key-value in case the value is of a supported datatype
     * @param value The value that may be written
     */
    boolean accepts(Object value);

    /**
     * Writes an accepted {@link android.content.SharedPreferences} value
     * @param key The shared preference key
     * @param value An object that shall be written to the key
     */
    void write(String key, Object value);
}
