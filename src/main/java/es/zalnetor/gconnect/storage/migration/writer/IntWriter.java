/*
 * Accepts only Integer, not Long or Short, so only int values reach putInt. Each write opens and
 * applies its own edit.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

final class IntWriter extends BaseWriter {
    public IntWriter(SharedPreferences p) {
        super(p);
    }

    @Override
    public final boolean accepts(Object value) {
        return value instanceof Integer;
    }

    @Override
    public final void write(String key, Object value) {
        preferences.edit().putInt(key, (Integer) value).apply();
    }
}
