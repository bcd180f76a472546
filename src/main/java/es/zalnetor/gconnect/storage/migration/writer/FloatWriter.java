/*
 * Accepts only Float, so a Double is rejected and PreferenceMigrator logs it as unsupported. Each
 * write commits its own edit with apply.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

final class FloatWriter extends BaseWriter {
    public FloatWriter(SharedPreferences p) {
        super(p);
    }

    @Override
    public final boolean accepts(Object value) {
        return value instanceof Float;
    }

    @Override
    public final void write(String key, Object value) {
        preferences.edit().putFloat(key, (Float) value).apply();
    }
}
