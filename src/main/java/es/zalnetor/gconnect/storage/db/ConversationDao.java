/*
 * Supplies cursors of conversation rows from the content provider at conversationUri, newest first
 * by received. The projection joins event, contact, nickname and group columns. Both queries share
 * one base selection, and the unread one adds a readed = 0 test. Each passes through
 * applyUnreadFilter, which appends the voicemail exclusion when the profile is lite.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentResolver;
import android.database.Cursor;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

import static es.zalnetor.gconnect.storage.db.SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS;
import static es.zalnetor.gconnect.storage.db.SqlQueries.EventQueries.EventProjections.EVENT_CONTACT_GROUP_COLUMNS;

public class ConversationDao extends PreferenceAwareDao {

    private static final String ORDER_BY = String.format("%s DESC", "received");

    /**
     * Keeps rows with deleted = 0 and a non-null conversation alias, and drops group rows whose
     * state is the UNKNOWN or DELETED ordinal. The OR isGroup = 0 term is what lets one-to-one
     * rows through, because their joined state is NULL and NULL NOT IN (...) is not true in SQL.
     */
    private static final String SELECTION = String.format(
            "%s = 0 AND %s NOT NULL " +
                    "AND (%s NOT IN( %s, %s ) OR %s = 0 )",
            "deleted", EVENT_CONVERSATION_ALIAS, "state", GroupState.UNKNOWN.ordinal(), GroupState.DELETED.ordinal(), "isGroup");

    private static final String UNREAD_SELECTION = SELECTION + String.format(" AND %s = 0",
            "readed");

    private final ContentResolver resolver;

    @Inject
    public ConversationDao(ContentResolver resolver, UserProfileStore userProfileStore) {
        super(userProfileStore);
        this.resolver = resolver;
    }


    @Override
    public Cursor queryConversations() {
        String selection = applyUnreadFilter(SELECTION);
        return resolver.query(DbContract.ProviderUris.conversationUri,
                EVENT_CONTACT_GROUP_COLUMNS,
                selection,
                null,
                ORDER_BY);
    }

    @Override
    public Cursor queryUnreadConversations() {
        String selection = applyUnreadFilter(UNREAD_SELECTION);
        return resolver.query(DbContract.ProviderUris.conversationUri,
                EVENT_CONTACT_GROUP_COLUMNS,
                selection,
                null,
                ORDER_BY);
    }
}
