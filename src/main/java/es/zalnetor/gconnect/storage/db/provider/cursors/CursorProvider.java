package es.zalnetor.gconnect.storage.db.provider.cursors;

import android.database.Cursor;

/** Prepares a cursor that DbContentProvider hands back to its callers. */
public interface CursorProvider {

    Cursor wrap(Cursor cursor);
}
