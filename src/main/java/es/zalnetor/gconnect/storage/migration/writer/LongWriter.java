/*
 * Accepts only Long. An Integer value goes to IntWriter, which PreferenceMigrator checks first.
 * Each call applies a separate single-key edit.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

final class LongWriter extends BaseWriter {
    public LongWriter(SharedPreferences p) {
        super(p);
    }

    @Override
    public final boolean accepts(Object value) {
        return value instanceof Long;
    }

    @Override
    public final void write(String key, Object value) {
        preferences.edit().putLong(key, (Long) value).apply();
    }
}
