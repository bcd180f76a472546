package es.zalnetor.gconnect.storage.migration.writer;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class to migrate data of {@link SharedPreferences}-compatible objects
 * on a key-value basis. Supports taking in values of arbitrary datatype and tries
 * to find a {@link ValueWriter} to write this data to a {@link SharedPreferences}.
 * A dedicated {@link ValueWriter} implementation must exist for every datatype
 * supported by this class.
 *
 */
public final class PreferenceMigrator {
    /**
     * Checked in insertion order; the first writer whose accepts returns true is used.
     */
    final private List<ValueWriter> writers = new ArrayList<>();

    /**
     * Initializes this object with a {@link SharedPreferences}-compatible object
     * where it shall migrate its data to. 
     * @param target Specifies where to write migrated values to
     */
    public PreferenceMigrator(SharedPreferences target) {
        writers.add(new IntWriter(target));
        writers.add(new StringWriter(target));
        writers.add(new BooleanWriter(target));
        writers.add(new FloatWriter(target));
        writers.add(new LongWriter(target));
    }

    /**
     * Writes a key-value pair using the stored target.
     * @param key A non-null identifier
     * @param value A either null or an instance of any supported datatype
     */
    public final void write(String key, Object value) {
        // Used when no writer matches, including for a null value; it logs and writes nothing.
        ValueWriter writer = new UnsupportedWriter();
        for (ValueWriter w : writers) {
            if (w.accepts(value)) {
                writer = w;
                break;
            }
        }
        // Each call does its own edit and apply, so migrating n keys makes n separate commits.
        writer.write(key, value);
    }
}
