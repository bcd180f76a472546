/*
 * Stores chat messages, calls, voicemails, media and group updates as rows of one event table
 * reached through the Android content provider at ProviderUris.eventUri. Writes turn Event objects
 * into ContentValues through toContentValues, and reads turn cursor rows back into events through
 * EventFactory. Message updates first find the stored row by id, then msgId, then uuid, compare it
 * with the incoming event, and write only the columns that differ, either at once or in a
 * ContentProviderOperation batch. deleteEvent and deleteEvents also remove a voicemail's audio
 * file. Unread counts go through ProviderUris.unreadEventsUri and leave voicemails out when the
 * profile's lite flag is set.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.MediaStoreUtils;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.storage.db.SqlQueries.EventColumnNames;
import es.zalnetor.gconnect.storage.db.provider.DbContract.ProviderUris;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.util.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * EventDao backed by the content provider at ProviderUris.eventUri. Rows with deleted set are
 * hidden from queries that go through queryEventsWhere or countUnread, but findEvent, query and
 * countMatching still see them.
 */
public class SqliteEventStore implements EventDao {

    private static final String TAG = SqliteEventStore.class
            .getName();
    /**
     * Taken once from the injected context in the constructor; every read and write in this class
     * goes through it.
     */
    private final ContentResolver contentResolver;
    /**
     * Used only by buildMessageUpdate, to compare the incoming and stored msgId and uuid when it
     * picks the selection for an update.
     */
    private final StringHelper equalityChecker;
    /**
     * Builds the matching Event subclass from a cursor that is already positioned on a row.
     */
    private final EventFactory eventFactory;
    private final Context context;
    /**
     * Only isLite is read from it; that flag gates hasInviteSentTo and the voicemail filter on
     * unread counts.
     */
    private final UserProfileStore preferences;

    @Inject
    public SqliteEventStore(final Context context, UserProfileStore preferences) {
        this.context = context;
        this.preferences = preferences;
        this.contentResolver = this.context.getContentResolver();
        equalityChecker = new StringHelper();

        eventFactory = new EventFactory();
    }

    @Override
    public void insertEvents(final List<Event> events) {
        AppLog.logWithArgs(TAG, "multiAddEvent");

        if (!events.isEmpty()) {
            ContentValues mContentValues[] = new ContentValues[events.size()];
            int i = 0;
            for (Event event : events) {
                mContentValues[i] = SqliteEventStore.toContentValues(event);
                i++;
            }
            contentResolver.bulkInsert(ProviderUris.eventUri, mContentValues);
        }
    }

    @Override
    public void deleteEvents(final List<Event> events) {
        AppLog.logWithArgs(TAG, "multiDeleteEvent");

        if (!events.isEmpty()) {
            List<String> ids = new ArrayList<>(events.size());
            List<String> uuids = new ArrayList<>(events.size());
            for (Event ev : events) {
                int id = ev.getId();
                if(id != 0) {
                    ids.add(String.valueOf(id));
                } else {
                    String uuid = ev.getUuid();
                    if(! TextUtils.isEmpty(uuid)) {
                        uuids.add(uuid);
                    }
                }
            }

            // Media files are removed before the rows are deleted, because deleteMediaFile may
            // look up a voicemail's stored row by uuid to find its local path. That lookup would
            // find nothing once the row is gone.
            deleteMediaFiles(events);

            String where = String.format("%s OR %s", SqlUtils.inClause("uuid", uuids), SqlUtils.inClause("_id", ids));

            contentResolver.delete(ProviderUris.eventUri,
                    where, null);
        }
    }

    @Override
    public void updateEvents(final List<Event> events) {
        AppLog.logWithArgs(TAG, "multiUpdateEvent");

        if (!events.isEmpty()) {
            final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>(
                    events.size());

            for (Event event : events) {
                switch (event.getEventType()) {
                    case TEXT:
                    case IMAGE:
                    case INVITE_LITE:
                    case DEEP_LINK_MESSAGE:
                        final ContentProviderOperation operation = buildMessageUpdate(
                                (MessageEvent) event, true);

                        if (operation != null) {
                            operationList.add(operation);
                        }
                        break;
                    case CALL:
                        // A call is matched by uuid, so this write does not depend on the id
                        // recovery below.
                        updateCallStatus((CallEvent) event);
                        break;
                    case VOICEMAIL:
                        // A voicemail is written only when it is read, and then only its readed
                        // flag, matched by uuid.
                        if(event.isRead()) {
                            event.setRead(true);
                            markRead(event.getUuid());
                        }
                    default:
                        break;
                }
                // This runs after buildMessageUpdate, so a message with id 0 was already resolved
                // there by msgId or uuid. Copying the stored id back gives the caller an id to use
                // in later id-based calls.
                if (event.getId() == 0) {
                    //if event does not have id, recover from DB
                    Event dbEvent = findEvent(new EventQuery().whereUuid(event.getUuid()));
                    if (dbEvent != null) {
                        event.setId(dbEvent.getId());
                    }
                }
            }

            if (!operationList.isEmpty()) {
                try {
                    contentResolver.applyBatch("es.zalnetor.connect.db.provider",
                            operationList);
                } catch (RemoteException | OperationApplicationException e) {
                    AppLog.logException(TAG,
                            "MultiUpdate: Error updating message status",
                            e);
                }
            }
        }
    }

    /**
     * Matches the row by uuid and always writes the call status and the received time. readed is
     * put only when it is true, so this call never clears a stored read flag.
     */
    private void updateCallStatus(CallEvent call) {
        AppLog.logWithArgs(TAG,"updateCallStatus", call, call.isRead());
        String callUuid = call.getUuid();
        final String where = SqlUtils.andClause("uuid");

        ContentValues values = new ContentValues();
        values.put("callStatus", call.getCallStatus().getValue());
        values.put("received", call.getReceived().getTime());
        if(call.isRead()) {
            values.put("readed", call.isRead());
        }
        contentResolver.update(ProviderUris.eventUri, values, where,
                new String[]{
                        callUuid
                }
        );
    }

    @Override
    public void insertEvent(final Event event) {
        try {
            final ContentValues values = toContentValues(event);

            final Uri result = contentResolver.insert(ProviderUris.eventUri,
                    values);

            // parseId reads the last path segment of the uri and returns -1 when there is none; in
            // that case the event's id is left as it was.
            final int id = (int) ContentUris.parseId(result);

            if (id != -1) {
                event.setId(id);
            }
        } catch (SQLiteConstraintException e) {
            AppLog.logError(TAG,
                    "trying to insert an existing element "
                            + event.getWith());
        }
    }

    @Override
    public void deleteEvent(int id) {
        Event event = findEvent(new EventQuery().whereId(id));
        if (event != null) {
            deleteMediaFile(event);
            String where = SqlUtils.equalsPlaceholder("_id");
            contentResolver.delete(ProviderUris.eventUri, where, new String[]{String.valueOf(id)});
        } else {
            AppLog.logError(TAG, String.format("Trying to delete a non existing event with id %s", id));
        }
    }

    @Override
    public void deleteConversation(ConversationId id) {
        String where = String.format("%s = ? AND %s = ? AND (%s != ? OR (%s = ? AND %s != ?))"
                , "conversationId"
                , "isGroup"
                , "eventType"
                , "eventType"
                , "messageStatus");
        // The arguments follow the placeholders in order: conversation id, conversation type
        // ordinal, the invite type twice, then the DELIVERED status.
        String[] selectionArgs = {
                id.getId(),
                Integer.toString(id.getType().ordinal()),
                Integer.toString(Event.EventType.INVITE_LITE.getValue()),
                Integer.toString(Event.EventType.INVITE_LITE.getValue()),
                Integer.toString(MessageEvent.Status.DELIVERED.getValue())};
        if(contentResolver.delete(ProviderUris.eventUri,
                where,
                selectionArgs) == 0) {
            AppLog.logError(TAG, "Error deleting the conversation with " + id);
        }
    }

    @Override
    public void updateCall(final CallEvent callEvent) {

        AppLog.logWithArgs(TAG,"updateCall", callEvent);

        if (callEvent != null) {
            AppLog.logInfo(TAG,
                    String.format("updateCall - callID: %s, commID: %s",
                            callEvent.getCallUuid(), callEvent.getUuid()));

            ContentValues values = new ContentValues();
            values.put("readed", callEvent.isRead());

            if (callEvent.getEstablished() != null) {
                values.put("established",
                        callEvent.getEstablished().getTime());

                // This replaces the readed value put above, so any call with an established time
                // is stored as read whatever isRead returns.
                values.put("readed", 1);
            }
            if (callEvent.getEnd() != null) {
                values.put("end",
                        callEvent.getEnd().getTime());
            }
            if (callEvent.getCallStatus() != null) {
                values.put("callStatus", callEvent.getCallStatus().getValue());
            }
            if (! TextUtils.isEmpty(callEvent.getUuid())) {
                values.put("uuid", callEvent.getUuid());
            }

            if(values.size() > 0) {
                contentResolver.update(ProviderUris.eventUri, values,
                        "_id = " + callEvent.getId(), null);
            }
        }
    }

    @Override
    public void markEstablishedCallsNotConnected(String callUuid) {
        ContentValues values = new ContentValues();
        values.put("callStatus", CallEvent.CallStatus.NOT_CONNECTED.getValue());
        String where;
        String [] args;
        int callStatus = CallEvent.CallStatus.ESTABLISHED.getValue();
        if(callUuid == null){
            where = String.format("%s = ? AND %s = ?","eventType","callStatus");
            args = new String[]{String.valueOf(Event.EventType.CALL.getValue()),
                    String.valueOf(callStatus)};
        } else {
            where = String.format("%s = ? AND %s = ? AND %s <> ?","eventType","callStatus",
                    "callUuid");
            args = new String[]{String.valueOf(Event.EventType.CALL.getValue()), String.valueOf(callStatus), callUuid};
        }
        int n = contentResolver.update(ProviderUris.eventUri, values,where,args);
        AppLog.logVerbose(TAG,"Found "+ n + " established calls");
    }

    @Override
    public List<String> findUnreadUuidsByType(Event.EventType eventType) {
        String selection = SqlUtils.equalsPlaceholder("readed") + " AND " + SqlUtils.equalsPlaceholder("eventType");
        String[] selectionArgs = new String[]{"0", String.valueOf(eventType.getValue())};

        return queryUuids(selection, selectionArgs);
    }

    @Override
    public void updateStatus(final String uuid, MessageEvent.Status status, int delivered) {
        AppLog.logWithArgs(TAG, "updateDeliveredMessageStatus",
                uuid, status);

        final String where = SqlUtils.andClause("uuid");

        ContentValues values = new ContentValues();
        values.put("messageStatus", status.getValue());
        if (delivered != -1) {
            values.put("delivered", delivered);
        }

        contentResolver.update(ProviderUris.eventUri, values, where,
                new String[]{
                        uuid
                }
        );
    }

    @Override
    public void updateMessage(MessageEvent messageEvent) {
        AppLog.logWithArgs(TAG, "updateMessageStatus",
                messageEvent);

        final ContentProviderOperation operation = buildMessageUpdate(
                messageEvent, false);

        if (operation != null) {
            final ArrayList<ContentProviderOperation> operationList = new ArrayList<>(
                    1);

            operationList.add(operation);

            try {
                contentResolver.applyBatch("es.zalnetor.connect.db.provider",
                        operationList);
            } catch (RemoteException | OperationApplicationException e) {
                AppLog.logException(TAG,
                        "Error updating message status", e);
            }
        }
    }

    @Override
    public void updateMediaPaths(final Event event, final Uri uri, final String localPath) {
        AppLog.logWithArgs(TAG, "update Uri", uri);
        final ContentValues values = new ContentValues();

        values.put("uriPath", uri.toString());
        values.put("localPath", localPath);
        final String where = SqlUtils.andClause("_id");

        contentResolver.update(ProviderUris.eventUri, values, where,
                new String[]{
                        String.valueOf(event.getId())
                }
        );
    }

    @Override
    public void updateMedia(final MediaMessage media) {
        AppLog.logWithArgs(TAG, "update local path", media.getLocalPath(), media.getMediaStatus());

        final ContentValues values = new ContentValues();
        values.put("localPath", media.getLocalPath());
        values.put("remotePath", media.getRemotePath());
        values.put("stmPath", media.getStmPath());
        values.put("mediaStatus", media.getMediaStatus().getValue());

        final String where = SqlUtils.andClause("_id");

        contentResolver.update(ProviderUris.eventUri, values, where,
                new String[]{
                        String.valueOf(media.getId())
                }
        );
    }

    @Override
    public Event findEvent(EventQuery eventsQuery) {
        if (eventsQuery == null) {
            throw new IllegalArgumentException("EventsQuery can't be null");
        }
        Selection sel = eventsQuery.buildSelection();
        Cursor cursor = contentResolver.query(
                ProviderUris.eventUri,
                EventColumnNames.EVENT_COLUMN_NAMES, sel
                .getClause(), sel.getArgs(), "received ASC LIMIT 1");

        if (cursor == null || cursor.getCount() == 0) {
            SqlUtils.closeQuietly(cursor);
            return null;
        }

        cursor.moveToFirst();
        Event event = eventFactory.createEvent(cursor);
        SqlUtils.closeQuietly(cursor);
        return event;
    }

    @Override
    public Cursor query(EventQuery eventsQuery) {
        if (eventsQuery == null) {
            throw new IllegalArgumentException("EventsQuery can't be null");
        }
        return contentResolver.query(ProviderUris.eventUri, EventColumnNames.EVENT_COLUMN_NAMES,
                            eventsQuery.buildSelection().getClause(), eventsQuery.buildSelection().getArgs(), "received ASC");
    }

    @Override
    public int countMatching(EventQuery eventsQuery) {
        if (eventsQuery == null) {
            throw new IllegalArgumentException("EventsQuery can't be null");
        }
        Selection sel = eventsQuery.buildSelection();
        final String[] projection = {"COUNT(*)"};
        Cursor cursor = contentResolver.query(ProviderUris.eventUri, projection,
                            sel.getClause(), sel.getArgs(), null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            SqlUtils.closeQuietly(cursor);
        }
        return count;
    }

    @Override
    public void updateWhere(ContentValuesBuilder values, EventQuery eventQuery) {
        if (values == null) {
            throw new IllegalArgumentException("Values can't be null");
        }
        if (eventQuery == null) {
            throw new IllegalArgumentException("EventsQuery can't be null");
        }
        Selection selection = eventQuery.buildSelection();
        contentResolver.update(ProviderUris.eventUri, values.build(), selection.getClause(), selection.getArgs());
    }

    @Override
    public void markReadByTypes(ConversationId conversationId, Event.EventType ... eventTypes) {
        final ContentValues values = new ContentValues();
        values.put("readed", 1);
        String selectionClause = String.format("%s AND %s", String.format("%s = ?","readed"),
                SqlUtils.inPlaceholders("eventType", eventTypes.length));
        String[] selectionArgs = new String[]{"0"};
        for (Event.EventType type : eventTypes) {
            selectionArgs = android.support.v4.database.DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(type.getValue())});
        }
        if (conversationId != null && !TextUtils.isEmpty(conversationId.getId())) {
            selectionClause = String.format("%s AND %s",selectionClause, SqlUtils.andClause("conversationId", "isGroup"));
            selectionArgs = android.support.v4.database.DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{conversationId.getId(), Integer.toString(conversationId.getType().ordinal())});
        }
        contentResolver.update(ProviderUris.eventUri, values, selectionClause, selectionArgs);
    }

    @Override
    public void sanitizeSendingEvents(long startTimestamp, int maxRetries) {
        ContentProviderOperation cleanup = ContentProviderOperation.newUpdate(ProviderUris.eventUri)
                .withValue("messageStatus", MessageEvent.Status.PENDING.getValue())
                .withSelection(SqlUtils.equalsPlaceholder("messageStatus")
                        , new String[] { String.valueOf(MessageEvent.Status.SENDING.getValue())})
                .build();

        ContentProviderOperation maxRetriesEvents = ContentProviderOperation.newUpdate(ProviderUris.eventUri)
                .withValue("messageStatus", MessageEvent.Status.ERROR.getValue())
                .withSelection(String.format("%s = ? AND %s > ? AND %s >= ?", "messageStatus", "received", "resendCount")
                        , new String[] { String.valueOf(MessageEvent.Status.PENDING.getValue())
                                ,String.valueOf(startTimestamp)
                                ,String.valueOf(maxRetries)})
                .build();
        try {
            contentResolver.applyBatch("es.zalnetor.connect.db.provider",
                    new ArrayList<>(Arrays.asList(cleanup, maxRetriesEvents)));
        } catch (RemoteException | OperationApplicationException e) {
            AppLog.logException(TAG,
                    "sanitizeSendingEvents: Error updating messages status",
                    e);
        }

    }

    @Override
    public void markRead(String uuid) {
        ContentValues values = new ContentValues();
        values.put("readed", 1);
        String where = SqlUtils.andClause("uuid");
        contentResolver.update(ProviderUris.eventUri, values, where, new String[] {uuid});
    }

    @Override
    public List<String> findUnreadUuids(ConversationId conversation, Event.EventType eventType) {
        String[] projection = new String[] {"uuid"};
        String selection = String.format("%s = 0 AND %s = ? AND %s = ? AND %s = %s AND %s = 0", "readed", "conversationId", "isGroup", "eventType", eventType.getValue(), "deleted");
        String[] args = new String[] {
                conversation.getId(),
                Integer.toString(conversation.getType().ordinal())
        };
        Cursor cursor = contentResolver.query(ProviderUris.eventUri, projection, selection, args, null);
        List<String> uuids = new ArrayList<>(cursor.getCount());

        while(cursor.moveToNext()) {
            uuids.add(DeviceUtils.getStringColumn(cursor, "uuid"));
        }
        SqlUtils.closeQuietly(cursor);
        return uuids;
    }

    @Override
    public int countUnreadInConversation(ConversationId conversation) {
        // The unread events uri also exposes Groups columns (see countUnreadOutsideInactiveGroups), so every column is
        // qualified with "Event".
        String where = String.format("%s.%s = 0 AND %s.%s = ? AND %s.%s = ? %s", "Event", "readed", "Event", "conversationId", "Event", "isGroup", voicemailFilter());
        String[] whereArgs = new String[] {conversation.getId(), Integer.toString(conversation.getType().ordinal())};
        return countUnread(where, whereArgs);
    }

    @Override
    public int countAllUnread() {
        int numberOfUnreadEvents = 0;
        String where = notReadSelection();
        try {
            numberOfUnreadEvents = countUnread(where, null);
        } catch (SQLiteException e) {
            AppLog.logException(TAG, "database error requesting event number", e);
        }
        return numberOfUnreadEvents;
    }

    @Override
    public int countUnreadOutsideInactiveGroups() {
        int numberOfUnreadEvents = 0;
        String selection = notReadSelection() + String.format(" AND (%s.%s IS NULL OR %s.%s = %s)",
                "Groups", "conversationId",
                "Groups", "state",
                GroupState.ACTIVE.ordinal());
        try {
            numberOfUnreadEvents = countUnread(selection, null);
        } catch (SQLiteException e) {
            AppLog.logException(TAG, "database error requesting event number", e);
        }
        return numberOfUnreadEvents;
    }

    @Override
    public Cursor queryResendable(long receivedAt, int maxResendCount) {
        String[] projection = EventColumnNames.EVENT_COLUMN_NAMES;
        String selectionClause = String.format("%s = ? AND %s IN (?, ?) AND %s > ? AND %s <= ? AND %s = 0", "direction", "messageStatus", "received", "resendCount", "deleted");
        String[] selectionArgs = new String[]{
                String.valueOf(Event.Direction.OUTGOING.ordinal()),
                String.valueOf(MessageEvent.Status.ERROR.getValue()),
                String.valueOf(MessageEvent.Status.PENDING.getValue()),
                String.valueOf(receivedAt),
                String.valueOf(maxResendCount)
        };
        return contentResolver.query(ProviderUris.eventUri, projection, selectionClause, selectionArgs, null);
    }

    @Override
    public Cursor queryConversation(ConversationId conversationId) {
        // Rows of one conversation, oldest first, excluding deleted rows. The caller closes the
        // cursor.
        return queryEventsWhere(SqlUtils.andClause("conversationId", "isGroup"),
                new String[]{
                        conversationId.getId(),
                        Integer.toString(conversationId.getType().ordinal())
                }, "ASC");
    }

    @Override
    public Cursor queryUnread() {
        // Unread, non-deleted rows, newest first.
        return queryEventsWhere(String.format("%s = ?", "readed"), new String[]{"0"}, "DESC");
    }

    @Override
    public CallEvent findLastCall() {
        String where = String.format("%s = ? AND %s = ?", "direction", "eventType");
        String[] whereArgs = new String[]{
                String.valueOf(Event.Direction.OUTGOING.ordinal()),
                String.valueOf(Event.EventType.CALL.getValue())
        };
        Cursor cursor = queryEventsWhere(where, whereArgs, "DESC LIMIT 1");
        CallEvent callEvent = null;
        if(cursor.moveToFirst()) {
            callEvent = (CallEvent) eventFactory.createEvent(cursor);
        }
        SqlUtils.closeQuietly(cursor);

        return callEvent;
    }

    @Override
    public Cursor queryPending() {
        String[] projection = EventColumnNames.EVENT_COLUMN_NAMES;

        String whereClause = String.format(
                "(%s.%s = ? OR %s.%s = ?) AND %s.%s IN (?,?,?) AND %s.%s = 0",
                "Event", "eventType",
                "Event", "eventType",
                "Event", "mediaStatus",
                "Event", "deleted");

        String[] filterParams = new String[]{
                String.valueOf(Event.EventType.IMAGE.getValue()),
                String.valueOf(Event.EventType.AUDIO.getValue()),
                String.valueOf(MediaMessage.MediaStatus.UNKNOWN.getValue()),
                String.valueOf(MediaMessage.MediaStatus.DOWNLOAD_PENDING.getValue()),
                String.valueOf(MediaMessage.MediaStatus.DOWNLOAD_FAILED.getValue())
        };

        return contentResolver.query(ProviderUris.eventUri, projection, whereClause, filterParams,
                null);
    }

    @Override
    public void markInterruptedDownloadsFailed() {
        final ContentValues values = new ContentValues();
        values.put("mediaStatus", MediaMessage.MediaStatus.DOWNLOAD_FAILED.getValue());

        String selectionClause = String.format(
                "(%s.%s = ? OR %s.%s = ?) AND %s.%s = ? ",
                "Event", "eventType",
                "Event", "eventType",
                "Event", "mediaStatus");

        String[] selectionArgs = new String[]{
                String.valueOf(Event.EventType.IMAGE.getValue()),
                String.valueOf(Event.EventType.AUDIO.getValue()),
                String.valueOf(MediaMessage.MediaStatus.DOWNLOAD_IN_PROGRESS.getValue())};
        contentResolver.update(ProviderUris.eventUri, values, selectionClause, selectionArgs);
    }

    /**
     * Always false unless isLite is set. Otherwise this looks for the latest invite sent to
     * "with" = number that has not FAILED.
     */
    @Override
    public boolean hasInviteSentTo(String number) {
        if (!preferences.isLite()) {
            return false;
        }
        // The FAILED value is written into the clause rather than bound, so only the type and the
        // number are passed as arguments.
        final String selection = String.format("%s.%s = ? AND %s.%s = ? AND %s.%s %s",
                "Event", "eventType",
                "Event", "with",
                "Event", "messageStatus",
                String.format(" != %s", Integer.toString(MessageEvent.Status.FAILED.getValue())));
        final String[] selectionArgs = new String[]{Integer.toString(Event.EventType.INVITE_LITE.getValue()), number};
        final String sortOrder = String.format("%s.%s DESC LIMIT 1", "Event",
                "received");
        final Cursor eventsCursor = contentResolver
                .query(ProviderUris.eventUri,
                        EventColumnNames.EVENT_COLUMN_NAMES, selection,
                        selectionArgs, sortOrder);
        Event inviteMessage = null;
        if (eventsCursor != null && eventsCursor.moveToFirst()) {
            inviteMessage = eventFactory.createEvent(eventsCursor);
        }
        SqlUtils.closeQuietly(eventsCursor);
        // Returns true whenever a matching invite row was found.
        return (InviteMessage) inviteMessage != null;
    }

    /**
     * Columns are qualified with Event because the result is used against the unread events uri,
     * which also exposes Groups columns.
     */
    private String notReadSelection() {
        return String.format("%s.%s = 0 %s", "Event", "readed", voicemailFilter());
    }

    /**
     * When isLite is set, voicemail events are left out of every unread count.
     */
    private String voicemailFilter() {
        // The filter starts with " AND " so callers can append it straight after another
        // condition. Outside lite mode it is empty and adds nothing.
        if(preferences.isLite()) {
            return String.format(" AND %s.%s != %s"
                    , "Event"
                    , "eventType"
                    , Event.EventType.VOICEMAIL.getValue());
        }
        return "";
    }

    /**
     * Returns one update operation matched on the first identity the incoming and stored messages
     * share, or null when no column needs changing. ignoreMediaStatus decides whether a media
     * message's mediaStatus is written.
     */
    private ContentProviderOperation buildMessageUpdate(
            final MessageEvent eventMsg, boolean ignoreMediaStatus) {
        MessageEvent dbEvent = null;
        if(eventMsg.getId() != 0) {
            dbEvent = (MessageEvent) findEvent(new EventQuery().whereId(eventMsg.getId()));
        }
        if(dbEvent == null &&
                ! TextUtils.isEmpty(eventMsg.getMessageId())) {
            dbEvent = (MessageEvent) findEvent(new EventQuery().whereMsgId(eventMsg.getMessageId()));
        }

        if(dbEvent == null &&
                isRealUuid(eventMsg.getUuid())) {
            dbEvent = (MessageEvent) findEvent(new EventQuery().whereUuid(eventMsg.getUuid()));
        }

        // With no stored row, an empty TextMessage in SENDING status takes its place. Its id is 0,
        // so the id branch below cannot match; when neither msgId nor uuid compares equal, the
        // last branch matches by body, SENDING status and recipient.
        if (dbEvent == null) {
            dbEvent = new TextMessage();
            dbEvent.setStatus(MessageEvent.Status.SENDING);
        }

        final String where;
        final String[] selectionArgs;

        // Matches by _id only when the stored row was found under the same nonzero id. Otherwise
        // it tries msgId, then uuid.
        if (eventMsg.getId() != 0 && eventMsg.getId() == dbEvent.getId()) {
            where = String.format("%s = ?", "_id");
            selectionArgs = new String[]{
                    String.valueOf(eventMsg.getId())
            };
        } else if (equalityChecker.areEqual(
                eventMsg.getMessageId(), dbEvent.getMessageId())) {
            where = String.format("%s = ?", "msgId");
            selectionArgs = new String[]{
                    eventMsg.getMessageId()
            };
        } else if (equalityChecker.areEqual(
                eventMsg.getUuid(), dbEvent.getUuid())) {
            where = String.format("%s = ?", "uuid");
            selectionArgs = new String[]{
                    eventMsg.getUuid()
            };
        } else { // Unknown uuid, search a sending message with the same text content and destination
            where = String.format("%s = ? AND %s = ? AND %s = ?",
                    "body",
                    "messageStatus",
                    "with");
            selectionArgs = new String[]{eventMsg.getBody(),
                    String.valueOf(MessageEvent.Status.SENDING.getValue()),
                    eventMsg.getWith()
            };
        }
        final ContentValues values = new ContentValues();

        MessageEvent.Status status = eventMsg.getStatus();
        MessageEvent.Status dbStatus = dbEvent.getStatus();
        // An ERROR or FAILED status does not overwrite a stored BARRED, FAILED, FORBIDDEN or
        // SUSPENDED status. For example, stored FORBIDDEN with incoming ERROR leaves the status
        // unwritten, while stored SENDING with incoming ERROR writes ERROR. Any other incoming
        // status is always written.
        boolean hasToChangeStatus = true;
        if(status == MessageEvent.Status.ERROR || status == MessageEvent.Status.FAILED) {
            hasToChangeStatus = dbStatus != MessageEvent.Status.BARRED && dbStatus != MessageEvent.Status.FAILED && dbStatus != MessageEvent.Status.FORBIDDEN && dbStatus != MessageEvent.Status.SUSPENDED;
        }
        if(hasToChangeStatus) {
            values.put("messageStatus",
                    eventMsg.getStatus().getValue());
        }
        // Uuids that isRealUuid rejects are never written, so a stored uuid is not replaced by one
        // ending in "-1".
        if (isRealUuid(eventMsg.getUuid())) {
            values.put("uuid", eventMsg.getUuid());
        }
        // readed is written only when true, so an update never marks a read message unread.
        if (eventMsg.isRead()) {
            values.put("readed", eventMsg.isRead());
        }
        // msgId is written only when it is present and differs from the stored one.
        if (! TextUtils.isEmpty(eventMsg.getMessageId())
                && !eventMsg.getMessageId().equals(dbEvent.getMessageId())) {
            values.put("msgId",
                    eventMsg.getMessageId());
        }
        if (! dbEvent.getReceived()
                .equals(eventMsg.getReceived())) {
            values.put("received",
                    eventMsg.getReceived().getTime());
        }
        // updateEvents runs this before it recovers missing ids, so an event with id 0 is looked
        // up here by msgId or uuid instead. The lookup order is id, then msgId, then uuid, and a
        // uuid is used only when isRealUuid accepts it.
        if (dbEvent.getRetries() != eventMsg.getRetries()) {
            values.put("resendCount",
                    eventMsg.getRetries());
        }
        // Any smsId other than INVALID_SMS_ID is written, even when it equals the stored value.
        if (eventMsg.getSmsId() != MessageEvent.INVALID_SMS_ID) {
            values.put("smsId", eventMsg.getSmsId());
        }
        if (eventMsg.getSource() != dbEvent.getSource()) {
            values.put("textSource",
                    eventMsg.getSource().getValue());
        }
        // Media messages always get the IMAGE type value, stored as a string, along with body and
        // remotePath, whether or not they changed.
        if (eventMsg instanceof MediaMessage) {
            values.put("eventType", String.valueOf(Event.EventType.IMAGE.getValue()));
            values.put("body",
                    String.valueOf(eventMsg.getBody()));
            values.put("remotePath",
                    ((MediaMessage) eventMsg).getRemotePath());
            // updateEvents passes true so its batch leaves the stored download state alone.
            // updateMessage passes false.
            if (!ignoreMediaStatus) {
                values.put("mediaStatus",
                        ((MediaMessage) eventMsg).getMediaStatus().getValue());
            }
        }

        ContentProviderOperation contentProviderOperation = null;
        // Nothing differing from the stored row means no operation; callers check for null before
        // batching.
        if (values.size() > 0) {
            final ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(ProviderUris.eventUri);
            builder.withSelection(where, selectionArgs);
            builder.withValues(values);

            contentProviderOperation = builder.build();
        }
        return contentProviderOperation;
    }

    /**
     * Rejects null or empty uuids and any uuid ending in "-1". For example, "abc-1" is rejected
     * and "abc-12" is accepted.
     */
    private static boolean isRealUuid(String uuid) {
        return ! TextUtils.isEmpty(uuid) && !uuid.endsWith("-1");
    }

    private void deleteMediaFiles(Collection<Event> events) {
        for (Event event : events) {
            deleteMediaFile(event);
        }
    }

    /**
     * Acts only on voicemail events; other types are left untouched. When the event has no local
     * path, the path is read from the stored row by uuid. The file is then deleted asynchronously
     * and its media store entry removed.
     */
    private void deleteMediaFile (Event event) {
        if(event.getEventType() == Event.EventType.VOICEMAIL) {
            String filePath = ((VoiceMailMessage) event).getLocalPath();
            if(TextUtils.isEmpty(filePath)) {
                VoiceMailMessage dbEvent = (VoiceMailMessage) findEvent(new EventQuery().whereUuid(event.getUuid()));
                if (dbEvent != null) {
                    filePath = dbEvent.getLocalPath();
                }
            }
            if(! TextUtils.isEmpty(filePath)) {
                MediaFiles.deleteFileAsync(filePath);
                MediaStoreUtils.deleteAudioFile(context, filePath);
            }
        }
    }

    // Counts non-deleted rows matching the clause through the unread events uri.
    private int countUnread(String clause, String[] args) {
        String[] projection = {"COUNT(*)"};
        // Unlike the plain event uri, this uri exposes Groups columns too, hence the Event
        // qualifier on deleted. args may be null when the clause has no placeholders.
        String where = String.format("%s AND %s.%s = 0", clause, "Event", "deleted");
        Cursor cursor = contentResolver.query(ProviderUris.unreadEventsUri, projection, where, args, null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            SqlUtils.closeQuietly(cursor);
        }
        return count;
    }

    private Cursor queryEventsWhere(String clause, String[] args, String order) {
        // order is appended after "received ", so callers pass "ASC", "DESC" or "DESC LIMIT 1",
        // giving for example "received DESC LIMIT 1". The caller closes the cursor.
        String where = String.format("%s AND %s.%s = 0", clause, "Event", "deleted");
        return contentResolver.query(ProviderUris.eventUri, EventColumnNames.EVENT_COLUMN_NAMES, where, args, "received " + order);
    }

    /**
     * Writes the columns every event has, then the columns of its own type: call, text-like
     * message, group update, voicemail or image. Types without a branch get only the common
     * columns. uuid is included only when it is non-empty.
     */
    private static ContentValues toContentValues(final Event event) {
        final Event.EventType eventType = event.getEventType();
        final ContentValues values = new ContentValues();
        values.put("received", event.getReceived().getTime());
        values.put("with", event.getWith());
        values.put("isGroup", event.isGroup());
        values.put("conversationId", event.getIdentifier());
        values.put("eventType", event.getEventType().getValue());
        values.put("direction", event.getDirection().ordinal());
        values.put("readed", event.isRead());
        values.put("deleted", event.isDeleted());
        if (!TextUtils.isEmpty(event.getUuid())) {
            values.put("uuid", event.getUuid());
        }

        if (eventType == Event.EventType.CALL) {
            CallEvent callEvent = (CallEvent) event;
            if (callEvent.getEstablished() != null) {
                values.put("established", callEvent.getEstablished().getTime());
            }
            if (callEvent.getEnd() != null) {
                values.put("end", callEvent.getEnd().getTime());
            }
            values.put("quality", callEvent.getQuality());
            values.put("callStatus", callEvent.getCallStatus().getValue());
            values.put("callUuid", callEvent.getCallUuid());
        }

        if (eventType == Event.EventType.TEXT || eventType == Event.EventType.INVITE_LITE || eventType == Event.EventType.DEEP_LINK_MESSAGE) {
            values.put("msgId", ((MessageEvent) event).getMessageId());
            values.put("body", ((MessageEvent) event).getBody());
            values.put("messageStatus", ((MessageEvent) event).getStatus().getValue());
            values.put("smsId", ((MessageEvent) event).getSmsId());
            values.put("textSource", ((MessageEvent) event).getSource().getValue());
        }

        if (eventType == Event.EventType.GROUP_UPDATE) {
            GroupUpdateEvent groupUpdateEvent = (GroupUpdateEvent) event;
            values.put("groupUpdateType", groupUpdateEvent.getType().value());
            values.put("groupUpdateSubject", groupUpdateEvent.getSubject());
            // Participant lists are stored as one string with the members separated by spaces.
            values.put("joinedParticipants", TextUtils.join(" ", groupUpdateEvent.getJoinedUsers()));
            values.put("leftParticipants", TextUtils.join(" ", groupUpdateEvent.getLeftUsers()));
        }


        if (eventType == Event.EventType.VOICEMAIL) {
            values.put("localPath", ((VoiceMailMessage) event).getLocalPath());
            Uri uri = ((VoiceMailMessage) event).getUri();
            if(uri != null) {
                values.put("uriPath", uri.toString());
            }
            values.put("remotePath", ((VoiceMailMessage) event).getRemotePath());
            values.put("duration", ((VoiceMailMessage) event).getDuration());
        }

        // Image rows store the media columns but no body, unlike the text branch above.
        if (eventType == Event.EventType.IMAGE) {
            values.put("textSource", ((MessageEvent) event).getSource().getValue());
            values.put("msgId", ((MessageEvent) event).getMessageId());
            values.put("messageStatus", ((MessageEvent) event).getStatus().getValue());
            values.put("remotePath", ((MediaMessage) event).getRemotePath());
            values.put("localPath", ((MediaMessage) event).getLocalPath());
            values.put("stmPath", ((MediaMessage) event).getStmPath());
            values.put("mediaStatus", ((MediaMessage) event).getMediaStatus().getValue());
            values.put("smsId", ((MessageEvent) event).getSmsId());
        }

        return values;
    }

    /**
     * Collects the uuid column of matching, non-deleted rows, oldest first. It returns an empty
     * list when nothing matches.
     */
    private List<String> queryUuids(String selection, String[] selectionArgs) {
        List<String> uuids = new ArrayList<>();
        Cursor cursor = queryEventsWhere(selection, selectionArgs, "ASC");
        if(cursor.moveToFirst()) {
            do {
                uuids.add(DeviceUtils.getStringColumn(cursor, "uuid"));
            } while (cursor.moveToNext());

        }
        SqlUtils.closeQuietly(cursor);
        return uuids;
    }
}
