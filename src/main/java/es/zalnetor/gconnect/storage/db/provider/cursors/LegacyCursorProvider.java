package es.zalnetor.gconnect.storage.db.provider.cursors;

import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * Below API 15 a provider must return a cross-process cursor: the rows are copied into a
 * MatrixCursor and the source cursor is closed.
 */
public class LegacyCursorProvider implements CursorProvider {

    @Override
    public Cursor wrap(Cursor cursor) {
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.isNull(i) ? null : cursor.getString(i);
            }
            copy.addRow(row);
        }
        cursor.close();
        return copy;
    }
}
