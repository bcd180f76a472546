/*
 * Holds the SQL fragments that event and contact queries are built from: join table expressions,
 * projections that qualify and alias each column, alias names, and a voicemail filter. The builder
 * methods return a new SQLiteQueryBuilder with only its tables set, so callers add the projection,
 * selection and order. The projections rename columns whose names clash across tables, such as _id
 * and conversationId, so they stay distinct in the cursor. Code that reads by name must use these
 * same aliases.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.sqlite.SQLiteQueryBuilder;

import es.zalnetor.gconnect.model.Event;

public final class SqlQueries {

    /**
     * Contacts and nicknames match the event's with value against number_normalized, and groups
     * match on conversationId. Left outer joins keep events with no match, with NULL joined
     * columns. An event appears once per matching combination of contact, nickname and group rows.
     */
    public static SQLiteQueryBuilder eventsWithContactsBuilder() {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(
                "Event LEFT OUTER JOIN Contacts ON "
                        + String.format("%s.%s", "Event", "with")
                        + " = "
                        + String.format("%s.%s", "Contacts", "number_normalized")
                        + " LEFT OUTER JOIN Nicknames ON "
                        + String.format("%s.%s", "Event", "with")
                        + " = "
                        + String.format("%s.%s", "Nicknames", "number_normalized")
                        + " LEFT OUTER JOIN Groups ON "
                        + String.format("%s.%s", "Event", "conversationId")
                        + " = "
                        + String.format("%s.%s", "Groups", "conversationId"));
        // A new builder is made on each call, so settings a caller applies to it do not leak into
        // other queries.
        return qb;
    }

    /**
     * A narrower join for group data only; events outside any group keep NULL group columns.
     */
    public static SQLiteQueryBuilder eventsWithGroupsBuilder() {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(
                "Event LEFT OUTER JOIN Groups ON "
                        + String.format("%s.%s", "Event", "conversationId")
                        + " = "
                        + String.format("%s.%s", "Groups", "conversationId"));
        return qb;
    }

    /**
     * Wraps the contact and nickname join in a derived table that outer queries select from as a
     * single table. Rows whose contact_id is -1 are excluded inside it, and its rows are
     * pre-sorted by normalized name, then connect_user.
     */
    public static SQLiteQueryBuilder contactNicknamesSubqueryBuilder() {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("(SELECT * FROM Contacts"
                + " LEFT OUTER JOIN Nicknames ON "
                + String.format("%s.%s", "Contacts", "number_normalized")
                + " = "
                + String.format("%s.%s", "Nicknames", "number_normalized")
                + " WHERE contact_id != -1 "
                + "ORDER BY name_normalized ASC, connect_user ASC)");
        return qb;
    }

    /**
     * Unlike the subquery builder, this join keeps contacts with contact_id -1 and imposes no
     * order.
     */
    public static SQLiteQueryBuilder contactsNicknamesBuilder() {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(
                "Contacts LEFT OUTER JOIN Nicknames ON "
                        + String.format("%s.%s", "Contacts", "number_normalized") + " = "
                        + String.format("%s.%s", "Nicknames", "number_normalized"));
        return qb;
    }

    /**
     * Unqualified names of Event columns. They carry no table prefix or alias, so in a join with
     * Contacts or Groups a shared name such as _id would be ambiguous.
     */
    public interface EventColumnNames {
        public static final String[] EVENT_COLUMN_NAMES = {
                "_id", "established", "end",
                "quality",
                "callStatus", "messageStatus",
                "body",
                "resendCount", "localPath",
                "uriPath",
                "remotePath", "stmPath",
                "duration",
                "eventType", "uuid",
                "received",
                "with", "direction", "readed",
                "msgId", "callUuid",
                "conversationId",
                "isGroup", "mediaStatus",
                "groupUpdateType", "groupUpdateSubject",
                "leftParticipants", "joinedParticipants",
                "textSource", "smsId", "deleted",
        };
    }

    public interface EventQueries {
        public static interface EventTypeFilters {
            /**
             * Starts with a space and AND so it can be appended directly to a complete selection,
             * as applyUnreadFilter does. It compares eventType with the VOICEMAIL ordinal, so it
             * matches voicemail rows only if eventType holds enum ordinals.
             */
            static final String EVENT_TYPE_FILTER = String.format(" AND %s != %s",
                    "eventType", Event.EventType.VOICEMAIL.ordinal());
        }

        /**
         * The two arrays here list the same columns in the same order and differ only in how the
         * first received entry is computed, so each name sits at the same position in either.
         */
        public static interface EventProjections {
            /**
             * Each entry has the form Table.column as alias; the first, for example, becomes
             * Event._id as _id. Contacts._id and Groups._id are renamed through ColumnAliases so
             * they do not clash with the event _id, and Event.conversationId becomes
             * event_conversationId. The unreadEvents entry is a correlated subquery that counts
             * Event rows, aliased a, with the outer row's conversationId, readed = 0 and deleted =
             * 0, so every row carries its conversation's unread count.
             */
            static final String[] EVENT_COLUMNS = {
                    String.format("%s.%s as %s", "Event", "_id", "_id"),

                    String.format("%s.%s as %s", "Event", "with", "with"),

                    String.format("%s.%s as %s", "Event", "received", "received"),

                    String.format("(SELECT COUNT(*) FROM %s AS a" +
                                    " WHERE a.%s = 0 AND a.%s = %s.%s AND a.%s = 0) AS %s",
                            "Event", "readed",
                            "conversationId",
                            "Event", "conversationId",
                            "deleted",
                            "unreadEvents"),

                    String.format("%s.%s as %s", "Event", "established", "established"),

                    String.format("%s.%s as %s", "Event", "end", "end"),

                    String.format("%s.%s as %s", "Event", "quality", "quality"),

                    String.format("%s.%s as %s", "Event", "callStatus", "callStatus"),

                    String.format("%s.%s as %s", "Event", "messageStatus", "messageStatus"),

                    String.format("%s.%s as %s", "Event", "textSource", "textSource"),

                    String.format("%s.%s as %s", "Event", "smsId", "smsId"),

                    String.format("%s.%s as %s", "Event", "body", "body"),

                    String.format("%s.%s as %s", "Event", "resendCount", "resendCount"),

                    String.format("%s.%s as %s", "Event", "localPath", "localPath"),

                    String.format("%s.%s as %s", "Event", "stmPath", "stmPath"),

                    String.format("%s.%s as %s", "Event", "uriPath", "uriPath"),

                    String.format("%s.%s as %s", "Event", "remotePath", "remotePath"),

                    String.format("%s.%s as %s", "Event", "duration", "duration"),

                    String.format("%s.%s as %s", "Event", "eventType", "eventType"),

                    String.format("%s.%s as %s", "Event", "uuid", "uuid"),

                    String.format("%s.%s as %s", "Event", "received", "received"),

                    String.format("%s.%s as %s", "Event", "with", "with"),

                    String.format("%s.%s as %s", "Event", "direction", "direction"),

                    String.format("%s.%s as %s", "Event", "readed", "readed"),

                    String.format("%s.%s as %s", "Event", "msgId", "msgId"),

                    String.format("%s.%s as %s", "Event", "callUuid", "callUuid"),

                    String.format("%s.%s as %s", "Event",
                            "conversationId", ColumnAliases.EVENT_CONVERSATION_ALIAS),

                    String.format("%s.%s as %s", "Event", "mediaStatus", "mediaStatus"),

                    String.format("%s.%s as %s", "Event", "isGroup", "isGroup"),

                    String.format("%s.%s as %s", "Event", "groupUpdateType", "groupUpdateType"),

                    String.format("%s.%s as %s", "Event",
                            "groupUpdateSubject",
                            "groupUpdateSubject"),

                    String.format("%s.%s as %s", "Event", "leftParticipants", "leftParticipants"),

                    String.format("%s.%s as %s", "Event",
                            "joinedParticipants",
                            "joinedParticipants"),
                    String.format("%s.%s as %s", "Event", "deleted", "deleted"),

                    String.format("%s.%s as %s", "Contacts",
                            "_id", ColumnAliases.CONTACTS_ID_ALIAS),
                    String.format("%s.%s as %s", "Contacts", "connect_user", "connect_user"),
                    String.format("%s.%s as %s", "Contacts", "favorite", "favorite"),
                    String.format("%s.%s as %s", "Contacts", "name", "name"),
                    String.format("%s.%s as %s", "Contacts",
                            "name_normalized",
                            "name_normalized"),
                    String.format("%s.%s as %s", "Contacts", "number", "number"),
                    String.format("%s.%s as %s", "Contacts", "connect_valid", "connect_valid"),
                    String.format("%s.%s as %s", "Contacts",
                            "number_normalized",
                            "number_normalized"),
                    String.format("%s.%s as %s", "Contacts", "number_type", "number_type"),
                    String.format("%s.%s as %s", "Contacts", "contact_id", "contact_id"),
                    String.format("%s.%s as %s", "Nicknames",
                            "nickname",
                            "nickname"),
                    String.format("%s.%s as %s", "Groups",
                            "_id", ColumnAliases.Groups_ID_ALIAS),
                    String.format("%s.%s as %s", "Groups", "subject", "subject"),
                    String.format("%s.%s as %s", "Groups", "state", "state"),
                    String.format("%s.%s as %s", "Groups", "creator", "creator"),
                    String.format("%s.%s as %s", "Groups", "date", "date")

            };

            /**
             * Matches EVENT_COLUMNS except that received is selected as MAX(Event.received), which
             * makes any query using it an aggregate. In SQLite, when MAX is the only aggregate,
             * the other bare columns are taken from the row that holds the maximum.
             * ConversationDao uses this projection.
             */
            static final String[] EVENT_CONTACT_GROUP_COLUMNS = {
                    String.format("%s.%s as %s", "Event", "_id", "_id"),
                    String.format("%s.%s as %s", "Event", "with", "with"),
                    String.format("MAX(%s) AS %s", String.format("%s.%s",
                                    "Event", "received"),
                            "received"),

                    String.format("(SELECT COUNT(*) FROM %s AS a" +
                                    " WHERE a.%s = 0 AND a.%s = %s.%s AND a.%s = 0) AS %s",
                            "Event", "readed",
                            "conversationId",
                            "Event", "conversationId",
                            "deleted",
                            "unreadEvents"),
                    String.format("%s.%s as %s", "Event", "established", "established"),
                    String.format("%s.%s as %s", "Event", "end", "end"),
                    String.format("%s.%s as %s", "Event", "quality", "quality"),
                    String.format("%s.%s as %s", "Event", "callStatus", "callStatus"),
                    String.format("%s.%s as %s", "Event", "messageStatus", "messageStatus"),
                    String.format("%s.%s as %s", "Event", "textSource", "textSource"),
                    String.format("%s.%s as %s", "Event", "smsId", "smsId"),
                    String.format("%s.%s as %s", "Event", "body", "body"),
                    String.format("%s.%s as %s", "Event", "resendCount", "resendCount"),
                    String.format("%s.%s as %s", "Event", "localPath", "localPath"),
                    String.format("%s.%s as %s", "Event", "stmPath", "stmPath"),
                    String.format("%s.%s as %s", "Event", "uriPath", "uriPath"),
                    String.format("%s.%s as %s", "Event", "remotePath", "remotePath"),
                    String.format("%s.%s as %s", "Event", "duration", "duration"),
                    String.format("%s.%s as %s", "Event", "eventType", "eventType"),
                    String.format("%s.%s as %s", "Event", "uuid", "uuid"),
                    String.format("%s.%s as %s", "Event", "received", "received"),
                    String.format("%s.%s as %s", "Event", "with", "with"),
                    String.format("%s.%s as %s", "Event", "direction", "direction"),
                    String.format("%s.%s as %s", "Event", "readed", "readed"),
                    String.format("%s.%s as %s", "Event", "msgId", "msgId"),
                    String.format("%s.%s as %s", "Event", "callUuid", "callUuid"),
                    String.format("%s.%s as %s", "Event",
                            "conversationId", ColumnAliases.EVENT_CONVERSATION_ALIAS),
                    String.format("%s.%s as %s", "Event", "mediaStatus", "mediaStatus"),
                    String.format("%s.%s as %s", "Event", "isGroup", "isGroup"),
                    String.format("%s.%s as %s", "Event", "groupUpdateType", "groupUpdateType"),
                    String.format("%s.%s as %s", "Event",
                            "groupUpdateSubject",
                            "groupUpdateSubject"),
                    String.format("%s.%s as %s", "Event", "leftParticipants", "leftParticipants"),
                    String.format("%s.%s as %s", "Event",
                            "joinedParticipants",
                            "joinedParticipants"),
                    String.format("%s.%s as %s", "Event", "deleted", "deleted"),
                    String.format("%s.%s as %s", "Contacts",
                            "_id", ColumnAliases.CONTACTS_ID_ALIAS),
                    String.format("%s.%s as %s", "Contacts", "connect_user", "connect_user"),
                    String.format("%s.%s as %s", "Contacts", "favorite", "favorite"),
                    String.format("%s.%s as %s", "Contacts", "name", "name"),
                    String.format("%s.%s as %s", "Contacts",
                            "name_normalized",
                            "name_normalized"),
                    String.format("%s.%s as %s", "Contacts", "number", "number"),
                    String.format("%s.%s as %s", "Contacts", "connect_valid", "connect_valid"),
                    String.format("%s.%s as %s", "Contacts",
                            "number_normalized",
                            "number_normalized"),
                    String.format("%s.%s as %s", "Contacts", "number_type", "number_type"),
                    String.format("%s.%s as %s", "Contacts", "contact_id", "contact_id"),
                    String.format("%s.%s as %s", "Nicknames",
                            "nickname",
                            "nickname"),
                    String.format("%s.%s as %s", "Groups",
                            "_id", ColumnAliases.Groups_ID_ALIAS),
                    String.format("%s.%s as %s", "Groups", "subject", "subject"),
                    String.format("%s.%s as %s", "Groups", "state", "state"),
                    String.format("%s.%s as %s", "Groups", "creator", "creator"),
                    String.format("%s.%s as %s", "Groups", "date", "date")
            };
        }

        /**
         * Aliases for columns whose bare names occur in more than one joined table.
         */
        public static interface ColumnAliases {
            /**
             * Evaluates to contacts__id.
             */
            static final String CONTACTS_ID_ALIAS = "Contacts".toLowerCase()
                    + "__id";
            /**
             * Evaluates to groups__id.
             */
            static final String Groups_ID_ALIAS = "Groups".toLowerCase()
                    + "__id";
            /**
             * Evaluates to event_conversationId. Both conversation DAOs filter on this name and
             * DistinctConversationDao reads its key under it, so the projection and the selections
             * must agree on it.
             */
            static final String EVENT_CONVERSATION_ALIAS =
                    "Event".toLowerCase()
                            + "_conversationId";
        }
    }

    /**
     * Projection for a Contacts and Nicknames join such as contactsNicknamesBuilder. Contacts._id
     * keeps the plain _id name here because no other _id is selected.
     */
    public interface ContactColumns {
        public static final String[] CONTACT_COLUMNS = {
                String.format("%s.%s as %s", "Contacts", "_id", "_id"),
                String.format("%s.%s as %s", "Contacts", "contact_id", "contact_id"),
                String.format("%s.%s as %s", "Contacts", "name", "name"),
                String.format("%s.%s as %s", "Contacts", "name_normalized", "name_normalized"),
                String.format("%s.%s as %s", "Contacts", "favorite", "favorite"),
                String.format("%s.%s as %s", "Contacts", "number", "number"),
                String.format("%s.%s as %s", "Contacts",
                        "number_normalized",
                        "number_normalized"),
                String.format("%s.%s as %s", "Contacts", "number_type", "number_type"),
                String.format("%s.%s as %s", "Contacts", "connect_user", "connect_user"),
                String.format("%s.%s as %s", "Contacts", "connect_valid", "connect_valid"),
                String.format("%s.%s as %s", "Nicknames",
                        "nickname",
                        "nickname")
        };
    }
}
