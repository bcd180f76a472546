/*
 * Holds the target preferences that every typed writer subclass uses for its writes.
 */
package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

abstract class BaseWriter implements ValueWriter {
    final protected SharedPreferences preferences;

    public BaseWriter(SharedPreferences p) {
        preferences = p;
    }
}
