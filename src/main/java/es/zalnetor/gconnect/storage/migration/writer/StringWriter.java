/*
 * Accepts only String values. Null fails instanceof, so a null value never reaches putString
 * through PreferenceMigrator. Each write applies one key per edit.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

final class StringWriter extends BaseWriter {
    public StringWriter(SharedPreferences p) {
        super(p);
    }

    @Override
    public final boolean accepts(Object value) {
        return value instanceof String;
    }

    @Override
    public final void write(String key, Object value) {
        preferences.edit().putString(key, (String) value).apply();
    }
}
