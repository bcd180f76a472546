/*
 * Returns one row per conversation, the newest, from the provider's conversation URI. The
 * selection keeps events whose received time equals some conversation's maximum. distinctByWith
 * then drops further rows that share a conversation alias, and because rows arrive newest first,
 * the row it keeps is the latest. Both queries apply the lite voicemail filter and return a
 * MatrixCursor; the unread one is also limited to readed = 0.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import static es.zalnetor.gconnect.storage.db.SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS;
import static es.zalnetor.gconnect.storage.db.SqlQueries.EventQueries.EventProjections.EVENT_COLUMNS;

public class DistinctConversationDao extends PreferenceAwareDao {

    private static final String ORDER_BY = String.format("%s DESC", "received");

    /**
     * The subquery takes MAX(received) for each conversationId and isGroup pair. The outer terms
     * then require deleted = 0 and a non-null conversation alias, and, for group rows, a state
     * other than the UNKNOWN or DELETED ordinal. The isGroup = 0 term lets through rows whose
     * joined state is NULL.
     */
    private static final String UNREAD_SELECTION = String.format(
            "%s = 0 AND %s in " +
                    "(SELECT MAX (%s) " +
                    "FROM %s " +
                    "GROUP BY %s, %s " +
                    "ORDER BY %s) "+
                    "AND %s NOT NULL " +
                    "AND (%s NOT IN( %s, %s ) OR %s = 0 )",
            "deleted", "received", "received", "Event", "conversationId", "isGroup", ORDER_BY, EVENT_CONVERSATION_ALIAS, "state", GroupState.UNKNOWN.ordinal(), GroupState.DELETED.ordinal(), "isGroup");

    private static final String UNREAD_ONLY_SELECTION = (UNREAD_SELECTION + String.format(" AND %s = 0", "readed"));

    private final ContentResolver resolver;

    @Inject
    public DistinctConversationDao(ContentResolver resolver, UserProfileStore userProfileStore) {
        super(userProfileStore);
        this.resolver = resolver;
    }


    @Override
    public Cursor queryConversations() {
        String selection = applyUnreadFilter(UNREAD_SELECTION);
        Cursor cursor = resolver.query(DbContract.ProviderUris.conversationUri,
                    EVENT_COLUMNS,
                    selection,
                    null,
                    ORDER_BY);
        return distinctByWith(cursor);
    }

    @Override
    public Cursor queryUnreadConversations() {
        String selection = applyUnreadFilter(UNREAD_ONLY_SELECTION);
        Cursor cursor = resolver.query(DbContract.ProviderUris.conversationUri,
                    EVENT_COLUMNS,
                    selection,
                    null,
                    ORDER_BY);
        return distinctByWith(cursor);
    }

    /**
     * Copies the rows into a new cursor, keeping only the first row of each conversation.
     */
    private static Cursor distinctByWith(Cursor cursor) {
        // A null provider result is returned as null. Otherwise the source cursor is closed before
        // returning, and the caller owns the in-memory copy.
        if (cursor == null) return null;
        final String[] columnNames = cursor.getColumnNames();
        MatrixCursor matrix = new MatrixCursor(columnNames);

        Set<String> contacts = new HashSet<>();
        while (cursor.moveToNext()) {
            // Ties on received can leave more than one row per conversation. The first row seen
            // for each alias wins, and under the newest-first order that is the latest row.
            String contact = DeviceUtils.getStringColumn(cursor, EVENT_CONVERSATION_ALIAS);
            if (!contacts.contains(contact)) {
                String values[] = new String[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                   // Values are copied as strings, so the returned cursor does not keep the source
                   // column types.
                   values[i] =  DeviceUtils.getStringColumn(cursor, columnNames[i]);
                }
                matrix.addRow(values);
                contacts.add(contact);
            }
        }
        cursor.close();
        return matrix;
    }
}
