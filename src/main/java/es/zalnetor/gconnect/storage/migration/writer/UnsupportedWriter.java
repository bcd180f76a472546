/*
 * Serves as the fallback writer that PreferenceMigrator uses when no typed writer accepts a value.
 * It rejects everything and logs an error instead of storing the value.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import es.zalnetor.gconnect.util.AppLog;

class UnsupportedWriter implements ValueWriter {
    final private static String TAG = UnsupportedWriter.class.getSimpleName();

    @Override
    public boolean accepts(Object value) {
        return false;
    }

    @Override
    public void write(String key, Object value) {
        final String type;
        // Null has no class, so it is reported by name, giving for example "cannot migrate 'tags'
        // of type null".
        if (null == value) {
            type = "null";
        } else {
            type = value.getClass().getSimpleName();
        }
        AppLog.logError(TAG, String.format("cannot migrate '%s' of type %s", key, type));
    }
}
