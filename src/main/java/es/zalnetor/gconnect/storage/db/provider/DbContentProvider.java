/*
 * Exposes the app's SQLite tables as a content provider: every entry point first asks the shared
 * PendingRequestGate for a slot, hands the work to DbOperations, and gives the slot back when
 * done. Writes release the slot in a finally block as soon as the call returns, while a query
 * keeps it until the caller closes the returned cursor. Batch and bulk inserts run the framework's
 * default loop inside one database transaction, so their per-row calls come back through this
 * provider's own insert, update and delete. When the gate refuses entry, each method returns an
 * empty result instead of touching the database.
 */
package es.zalnetor.gconnect.storage.db.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import es.zalnetor.gconnect.storage.db.provider.cursors.CursorProvider;
import es.zalnetor.gconnect.util.AppLog;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import javax.inject.Inject;

import roboguice.RoboGuice;
import roboguice.content.RoboContentProvider;

public class DbContentProvider extends RoboContentProvider {

    private static final String TAG = DbContentProvider.class.getSimpleName();
    @Inject
    private DbOperations operations;
    @Inject
    private PendingRequestGate gate;
    @Inject
    private CursorProvider cursorWrapper;

    @Override
    public boolean onCreate(){
        // Runs before super.onCreate so that RoboGuice is configured before the superclass's own
        // start-up.
        RoboGuice.setUseAnnotationDatabases(false);
        Fabric.with(getContext(), new Crashlytics());
        return super.onCreate();
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        // A refused call reports zero deleted rows; the finally block gives the slot back even
        // when DbOperations throws for an unsupported URI.
        if (!gate.tryEnter()) return 0;
        try {
            return operations.delete(uri, where, selectionArgs);
        } finally {
            gate.exit();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Refusal returns Uri.EMPTY instead of a row URI, and the database is not touched.
        if (!gate.tryEnter()) return Uri.EMPTY;
        try {
            return operations.insert(uri, values);
        } finally {
            gate.exit();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!gate.tryEnter()) {
            // The refused cursor keeps the requested columns so callers reading by column name do
            // not fail; with no projection it gets a single placeholder column named ".".
            MatrixCursor error = projection != null ? new MatrixCursor(projection) : new MatrixCursor(new String[] {"."});
            // If the first column asks for a count, e.g. "count(*)" which upper-cases to
            // "COUNT(*)", one row "0" is added so count readers see zero instead of an empty
            // cursor.
            if(projection != null && projection[0].toUpperCase().contains("COUNT")){
                error.addRow(new String[] { "0" });
            }
            // No slot was taken on this path, so the cursor is not wrapped in ReleasingCursor;
            // closing it must not call gate.exit.
            return cursorWrapper.wrap(error);
        }

        Cursor operationCursor;
        try {
            operationCursor = operations.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            // Only a failed query gives the slot back here; on success the slot belongs to the
            // returned cursor.
            gate.exit();
            throw e;
        }
        // The gate is released when the returned cursor is closed
        ReleasingCursor wrapper = new ReleasingCursor(operationCursor, gate);
        return cursorWrapper.wrap(wrapper);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        if (!gate.tryEnter()) return 0;
        try {
            return operations.update(uri, values, where, selectionArgs);
        } finally {
            gate.exit();
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // A refused batch returns an empty result array, so no operation is applied.
        if (!gate.tryEnter()) return new ContentProviderResult[0];

        try {
            // super.applyBatch applies each operation through this provider's insert, update or
            // delete, each taking its own gate slot while this outer slot is still held; a throw
            // leaves the transaction unmarked so all of it rolls back.
            return this.operations.runInTransaction(new TransactionBlock<ContentProviderResult[]>() {
                @Override
                public final ContentProviderResult[] call() throws OperationApplicationException {
                    return doApplyBatch();
                }
                public final ContentProviderResult[] doApplyBatch() throws OperationApplicationException {
                    return DbContentProvider.super.applyBatch(operations);
                }
            });
        } finally {
            gate.exit();
        }
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        int numberOfProcessedRows = 0;
        // Starts at 0 so a refused call, or a transaction that fails with
        // OperationApplicationException, reports zero rows.
        if (!gate.tryEnter()) return numberOfProcessedRows;
        try {
            numberOfProcessedRows = operations.runInTransaction(new TransactionBlock<Integer>() {
                @Override
                public final Integer call() throws OperationApplicationException {
                    return doBulkInsert();
                }
                public final Integer doBulkInsert() throws OperationApplicationException {
                    // The default bulkInsert calls insert once per ContentValues entry and returns
                    // values.length, all inside the one transaction.
                    return DbContentProvider.super.bulkInsert(uri, values);
                }
            });
        } catch (OperationApplicationException e) {
            String errMessage = "Should never happen: bulkInsert doesn't raise this exception";
            // The exception is logged and swallowed, leaving the returned count at 0.
            AppLog.logException(TAG, errMessage, e);
        } finally {
            gate.exit();
        }

        return numberOfProcessedRows;
    }

}
