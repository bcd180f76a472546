package es.zalnetor.gconnect.storage.db.provider.cursors;

import android.database.Cursor;

/** From API 15 on the platform adapts any cursor for other processes, so it is returned as it is. */
public class DefaultCursorProvider implements CursorProvider {

    @Override
    public Cursor wrap(Cursor cursor) {
        return cursor;
    }
}
