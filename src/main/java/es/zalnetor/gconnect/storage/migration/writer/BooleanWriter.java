/*
 * Writes Boolean values to the target preferences. PreferenceMigrator calls write only after
 * accepts has returned true, so the cast holds on that path.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

final class BooleanWriter extends BaseWriter {
    public BooleanWriter(SharedPreferences p) {
        super(p);
    }

    @Override
    public final boolean accepts(Object value) {
        return value instanceof Boolean;
    }

    @Override
    public final void write(String key, Object value) {
        preferences.edit().putBoolean(key, (Boolean) value).apply();
    }
}
