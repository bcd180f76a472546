/*
 * Presents a cursor as a java.util.List whose elements are mapped from rows only when get is
 * called. The list owns the cursor: clear, closeCursor and finalization each close it if it is
 * still open.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;

import es.zalnetor.gconnect.util.AppLog;

import java.util.AbstractList;

public class CursorBackedList<T> extends AbstractList<T> {

    private static final String TAG = CursorBackedList.class.getSimpleName();
    private final Cursor cursor;
    private final CursorMapper<T> mapper;

    public CursorBackedList(Cursor cursor, CursorMapper<T> mapper) {
        this.cursor = cursor;
        this.mapper = mapper;
    }

    @Override public T get(int index) {
        if (index >= size()){
            throw new IndexOutOfBoundsException();
        } else {
            // Each get repositions the single shared cursor before mapping, so the mapper must
            // read only the current row. A null cursor has size 0, so any get on it throws.
            cursor.moveToPosition(index);
            return mapper.map(cursor);
        }
    }

    @Override public int size() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override public void clear() {
        closeCursor();
    }

    @Override protected void finalize() throws Throwable {
        super.finalize();
        closeCursor();
    }

    public void closeCursor() {
        if ((cursor != null) && !cursor.isClosed()) {
            AppLog.logVerbose(TAG, "Cursor list closed");
            cursor.close();
        }
    }
}
