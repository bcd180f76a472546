/*
 * Wraps the cursor returned by a provider query so that the gate slot taken for that query is held
 * until the cursor is closed. Every Cursor method is forwarded to the wrapped cursor; close
 * additionally calls gate.exit, and only on the call that actually moves the cursor from open to
 * closed. A few methods check the API level first, returning a fixed value or doing nothing on
 * older releases instead of forwarding.
 */
package es.zalnetor.gconnect.storage.db.provider;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Delegating cursor that releases its slot in the gate on the first close.
 */
final class ReleasingCursor implements Cursor {
    /**
     * Gate whose slot this cursor owns; DbContentProvider entered it before building the wrapper.
     */
    private final PendingRequestGate gate;
    /**
     * The cursor from DbOperations.query; every read and move goes to it.
     */
    private final Cursor cursor;

    /**
     * Takes over one already-entered gate slot; a cursor that is never closed keeps that slot
     * counted, and a drain then waits out its full timeout.
     */
    public ReleasingCursor(Cursor cursor, PendingRequestGate gate) {
        this.gate = gate;
        this.cursor = cursor;
    }

    @Override
    public final int getCount() {
        return cursor.getCount();
    }

    @Override
    public final int getPosition() {
        return cursor.getPosition();
    }

    @Override
    public final boolean move(int offset) {
        return cursor.move(offset);
    }

    @Override
    public final boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    @Override
    public final boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public final boolean moveToLast() {
        return cursor.moveToLast();
    }

    @Override
    public final boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Override
    public final boolean moveToPrevious() {
        return cursor.moveToPrevious();
    }

    @Override
    public final boolean isFirst() {
        return cursor.isFirst();
    }

    @Override
    public final boolean isLast() {
        return cursor.isLast();
    }

    @Override
    public final boolean isBeforeFirst() {
        return cursor.isBeforeFirst();
    }

    @Override
    public final boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    @Override
    public final int getColumnIndex(String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    @Override
    public final int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return cursor.getColumnIndexOrThrow(columnName);
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return cursor.getColumnName(columnIndex);
    }

    @Override
    public final String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public final int getColumnCount() {
        return cursor.getColumnCount();
    }

    @Override
    public final byte[] getBlob(int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public final String getString(int columnIndex) {
        return cursor.getString(columnIndex);
    }

    @Override
    public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        cursor.copyStringToBuffer(columnIndex, buffer);
    }

    @Override
    public final short getShort(int columnIndex) {
        return cursor.getShort(columnIndex);
    }

    @Override
    public final int getInt(int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    @Override
    public final long getLong(int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    @Override
    public final float getFloat(int columnIndex) {
        return cursor.getFloat(columnIndex);
    }

    @Override
    public final double getDouble(int columnIndex) {
        return cursor.getDouble(columnIndex);
    }

    @Override
    public final int getType(int columnIndex) {
        // Below KitKat every column reports FIELD_TYPE_NULL whatever it holds, so callers on those
        // versions cannot tell column types apart through this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return cursor.getType(columnIndex);
        } else {
            return Cursor.FIELD_TYPE_NULL;
        }
    }

    @Override
    public final boolean isNull(int columnIndex) {
        return cursor.isNull(columnIndex);
    }

    @Override
    public final void deactivate() {
        // Deactivating does not release the gate slot; only close does.
        cursor.deactivate();
    }

    @Override
    public final boolean requery() {
        // Requery runs again while the same slot stays held.
        return cursor.requery();
    }

    @Override
    public final void close() {
        // isClosed is read before closing: a second close sees the cursor already closed and skips
        // exit, so the count drops by exactly one per cursor.
        boolean wasOpen = !isClosed();
        cursor.close();
        if (wasOpen) gate.exit();
    }

    @Override
    public final boolean isClosed() {
        return cursor.isClosed();
    }

    @Override
    public final void registerContentObserver(ContentObserver observer) {
        cursor.registerContentObserver(observer);
    }

    @Override
    public final void unregisterContentObserver(ContentObserver observer) {
        cursor.unregisterContentObserver(observer);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        cursor.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        cursor.unregisterDataSetObserver(observer);
    }

    @Override
    public final void setNotificationUri(ContentResolver cr, Uri uri) {
        cursor.setNotificationUri(cr, uri);
    }

    @Override
    public final Uri getNotificationUri() {
        // Below KitKat this returns null even after setNotificationUri was called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return cursor.getNotificationUri();
        } else {
            return null;
        }
    }

    @Override
    public final boolean getWantsAllOnMoveCalls() {
        return cursor.getWantsAllOnMoveCalls();
    }

    /**
     * Added in API level 23.
     */
    @Override
    public final void setExtras(Bundle extras) {
        // On releases before API 23 the extras are dropped without being passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cursor.setExtras(extras);
        }
    }

    @Override
    public final Bundle getExtras() {
        // getExtras and respond forward on every API level, unlike setExtras.
        return cursor.getExtras();
    }

    @Override
    public final Bundle respond(Bundle extras) {
        return cursor.respond(extras);
    }
}
