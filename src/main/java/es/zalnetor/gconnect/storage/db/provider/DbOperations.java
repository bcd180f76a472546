/*
 * Turns a provider URI into SQL: each method matches the URI with UriMatchers.matcher, picks a
 * table or a query builder from SqlQueries, and runs the call on the helper's writable database.
 * The conversation, Contacts_list and unread_events paths are readable only; deleting, inserting
 * or updating through them falls to the default branch and throws IllegalArgumentException.
 * runInTransaction lets DbContentProvider group many such calls into one SQLite transaction. The
 * class keeps no state besides the helper, so its methods can be called in any order.
 */
package es.zalnetor.gconnect.storage.db.provider;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import es.zalnetor.gconnect.storage.db.ConnectDatabaseHelper;
import es.zalnetor.gconnect.storage.db.SqlQueries;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class DbOperations {

    private static final String TAG = DbOperations.class.getName();

    private final ConnectDatabaseHelper database;

    @Inject
    public DbOperations(ConnectDatabaseHelper database) {
        this.database = database;
    }

    public int delete(Uri uri, String where, String[] selectionArgs) {

        // A URI whose path was not registered matches NO_MATCH (-1), which no case lists, so the
        // default branch throws.
        int match = UriMatchers.matcher.match(uri);
        SQLiteDatabase db = database.getWritableDatabase();

        switch (match){
            case UriMatchers.EVENTS:
                // where and selectionArgs go straight to SQLite; a null where deletes every row of
                // the table and returns that count.
                return db.delete("Event",where,selectionArgs);
            case UriMatchers.CONTACTS:
                return db.delete("Contacts",where,selectionArgs);
            case UriMatchers.GROUPS:
                return db.delete("Groups", where, selectionArgs);
            case UriMatchers.PARTICIPANTS:
                return db.delete("Participants", where, selectionArgs);
            case UriMatchers.NICKNAMES:
                return db.delete("Nicknames", where, selectionArgs);
            default:
                throw new IllegalArgumentException("Not supported Uri: " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues values) {

        int match = UriMatchers.matcher.match(uri);
        long newId;
        SQLiteDatabase db = database.getWritableDatabase();

        switch (match){
            case UriMatchers.EVENTS:
                // Only a conversationId key that is present but null or empty is rejected; values
                // without the key at all are inserted unchecked.
                if(values.containsKey("conversationId") && TextUtils.isEmpty(values.getAsString("conversationId"))){
                    AppLog.logError(TAG,"invalid content values" + values.toString());
                    throw new IllegalArgumentException("Invalid event without conversationId");
                }
                newId = db.insert("Event", null, values);
                return Uri.withAppendedPath(DbContract.ProviderUris.baseUri, String.valueOf(newId));
            case UriMatchers.CONTACTS:
                newId = db.insert("Contacts", null, values);
                return Uri.withAppendedPath(DbContract.ProviderUris.baseUri, String.valueOf(newId));
            case UriMatchers.GROUPS:
                newId = db.insert("Groups", null, values);
                return Uri.withAppendedPath(DbContract.ProviderUris.baseUri, String.valueOf(newId));
            case UriMatchers.PARTICIPANTS:
                newId = db.insert("Participants", null, values);
                return Uri.withAppendedPath(DbContract.ProviderUris.baseUri, String.valueOf(newId));
            case UriMatchers.NICKNAMES:
                newId = db.insert("Nicknames", null, values);
                return Uri.withAppendedPath(DbContract.ProviderUris.baseUri, String.valueOf(newId));
            default:
                throw new IllegalArgumentException("Not supported Uri: " + uri);
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,String sortOrder) {
        int match = UriMatchers.matcher.match(uri);
        // Reads also open the writable database.
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor result;

        switch (match){
            case UriMatchers.EVENTS:
                result = db.query("Event",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case UriMatchers.CONVERSATIONS:
                String groupBy = null;
                // Grouping by the conversation alias and isGroup collapses the rows to one per
                // conversation on API 16 and later; older versions get no GROUP BY and so one row
                // per event the builder returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    groupBy = SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS + ", isGroup";
                }
                result = SqlQueries.eventsWithContactsBuilder().query(db,projection,selection,selectionArgs,groupBy,null,sortOrder);
                break;
            case UriMatchers.CONTACTS:
                // Built as "Contacts._id" and passed in the group-by slot, the same position as
                // groupBy in the conversation case, so each contact id comes back as one row.
                String contactsQueryRawFilter = String.format("%s.%s", "Contacts", "_id");
                result = SqlQueries.contactsNicknamesBuilder().query(db,projection,selection,selectionArgs,contactsQueryRawFilter,null,sortOrder);
                break;
            case UriMatchers.CONTACTS_LIST:
                // Grouped by contact_id, so each contact_id appears once in the result.
                result = SqlQueries.contactNicknamesSubqueryBuilder().query(db,projection,selection,selectionArgs,"contact_id", null, sortOrder);
                break;
            case UriMatchers.GROUPS:
                result = db.query("Groups",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case UriMatchers.PARTICIPANTS:
                result = db.query("Participants",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case UriMatchers.UNREAD_EVENTS:
                // No grouping here: every row the builder produces for the selection is returned.
                result = SqlQueries.eventsWithGroupsBuilder().query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case UriMatchers.NICKNAMES:
                result = db.query("Nicknames",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Not supported Uri: " + uri);
        }

        return result;
    }
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = UriMatchers.matcher.match(uri);
        SQLiteDatabase db = database.getWritableDatabase();

        switch(match){
            case UriMatchers.EVENTS:
                // Same conversationId rule as insert: a key present with a null or empty value is
                // logged and refused before SQLite sees it.
                if(values.containsKey("conversationId") && TextUtils.isEmpty(values.getAsString("conversationId"))){
                    AppLog.logError(TAG,"invalid content values" + values.toString());
                    throw new IllegalArgumentException("Invalid event without Conversation Id");
                }
                // CONFLICT_IGNORE makes SQLite skip a row whose update would break a constraint
                // instead of failing the statement, and the update carries on with the other rows.
                return db.updateWithOnConflict("Event",
                        values,
                        selection,
                        selectionArgs,
                        SQLiteDatabase.CONFLICT_IGNORE);
            case UriMatchers.CONTACTS:
                // The other tables use plain update, so a constraint violation fails the whole
                // call with an exception.
                return db.update("Contacts",
                        values,
                        selection,
                        selectionArgs);
            case UriMatchers.GROUPS:
                return db.update("Groups",
                        values,
                        selection,
                        selectionArgs);
            case UriMatchers.PARTICIPANTS:
                return db.update("Participants",
                        values,
                        selection,
                        selectionArgs);
            case UriMatchers.NICKNAMES:
                return db.update("Nicknames",
                        values,
                        selection,
                        selectionArgs);
            default:
                throw new IllegalArgumentException("Not supported Uri: " + uri);
        }
    }
    /**
     * setTransactionSuccessful is reached only when block.call returns, so an exception from the
     * block makes endTransaction roll back everything the block did and then propagates to the
     * caller; on a normal return endTransaction commits and the block's result is returned.
     */
    public <T> T runInTransaction(final TransactionBlock<T> block) throws OperationApplicationException {
        final SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            T result = block.call();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
