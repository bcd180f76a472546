package es.zalnetor.gconnect.storage.db.provider;

import android.content.OperationApplicationException;

/**
 * Work passed to DbOperations.runInTransaction. Returning normally commits it; throwing rolls it
 * back.
 */
interface TransactionBlock<T> {
    /**
     * Executed within a database transaction.
     */
    T call() throws OperationApplicationException;
}
