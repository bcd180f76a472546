/*
 * Collects column values for an update; build returns the same ContentValues each time, not a
 * copy, and a later put for the same key replaces the earlier one.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentValues;

public final class ContentValuesBuilder {

    private ContentValues values = new ContentValues();

    public ContentValues build() {
        return values;
    }

    public ContentValuesBuilder setDeleted(boolean deleted) {
        values.put("deleted", deleted);
        return this;
    }
}
