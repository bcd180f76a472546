/*
 * Stores and changes app message events in the system SMS provider, and hands MMS-sourced events
 * to the MMS repository. Single updates write only the read flag, message type and body for the
 * row matching the event's SMS id. Batch updates write the full mapped values in one applyBatch.
 * Deletes and read-marking by conversation or date act on MMS first and then on SMS rows.
 * Conversation-based queries match the provider address as '+' followed by the conversation id.
 */
package es.zalnetor.gconnect.ani;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.Build.VERSION_CODES;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.Telephony.Sms;

import es.zalnetor.gconnect.ani.mms.MmsRepository;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Event.Direction;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.MessageEvent.Source;
import es.zalnetor.gconnect.model.MessageEvent.Status;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@TargetApi(VERSION_CODES.KITKAT)
public final class TelephonySmsStore implements MessageRepository {

    private static final String TAG = MessageRepository.class.getSimpleName();

    private final ContentResolver resolver;
    private final SmsContentMapper valuesMapper;
    private final MmsRepository mmsStore;

    @Inject
    public TelephonySmsStore(ContentResolver resolver,
                             SmsContentMapper valuesMapper,
                             MmsRepository mmsStore) {
        this.resolver = resolver;
        this.valuesMapper = valuesMapper;
        this.mmsStore = mmsStore;
    }

    /**
     * An SMS id of -1 means the event has no provider row yet. Otherwise the existing row is
     * rewritten through updateMessage and keeps its id. A new row's id is parsed from the URI
     * returned by insert.
     */
    @Override
    public long storeMessage(MessageEvent smsEvent) {
        long smsId;
        // A message that already has a provider row is updated in place instead of inserted again
        if (smsEvent.getSmsId() != MessageEvent.INVALID_SMS_ID) {
            updateMessage(smsEvent);
            smsId = smsEvent.getSmsId();
        } else {
            final ContentValues values = valuesMapper.map(smsEvent);
            smsId = ContentUris.parseId(
                    resolver.insert(Sms.CONTENT_URI, values));
        }
        return smsId;
    }

    @Override
    public void updateMessage(MessageEvent event) {
        // MMS events only have their read status synced. Body and type are not touched for them.
        if (event.getSource() == Source.MMS) {
            mmsStore.updateReadStatus(event);
        } else {
            final ContentValues values = new ContentValues();
            values.put(Sms.READ, event.isRead() ? "1" : "0");
            // Direction takes priority over status: any incoming event is INBOX. For outgoing
            // events, an error status gives FAILED, SENDING or PENDING give QUEUED, and anything
            // else gives SENT.
            final int smsStatus;
            if (event.getDirection() == Direction.INCOMING) {
                smsStatus = Sms.MESSAGE_TYPE_INBOX;
            } else if (event.getStatus().isError()) {
                smsStatus = Sms.MESSAGE_TYPE_FAILED;
            } else if (event.getStatus() == Status.SENDING || event.getStatus() == Status.PENDING) {
                smsStatus = Sms.MESSAGE_TYPE_QUEUED;
            } else {
                smsStatus = Sms.MESSAGE_TYPE_SENT;
            }
            values.put(Sms.TYPE, smsStatus);
            final String body;
            // Non-text events are cast to MediaMessage. The stored body is the remote path, a
            // space, then the body, with a null body treated as "": path "p" and null body give "p
            // ".
            if (event instanceof TextMessage) {
                body = event.getBody();
            } else {
                final String eventBody =
                    event.getBody() != null ? event.getBody() : "";
                body = ((MediaMessage) event).getRemotePath() + " " + eventBody;
            }
            values.put(Sms.BODY, body);
            // Updates only the row whose _ID equals the event's SMS id, so an event with no
            // provider row matches nothing.
            final String selection = SqlUtils.equalsPlaceholder(BaseColumns._ID);
            resolver.update(Sms.CONTENT_URI, values, selection,
                new String[]{Long.toString(event.getSmsId())});
        }
    }

    @Override
    public void updateMessages(List<Event> events) {
        // Sized for every event even though MMS events are skipped and never added.
        final ArrayList<ContentProviderOperation> contentOperations = new ArrayList<>(events.size());
        for (Event event : events) {
            final MessageEvent smsEvent = (MessageEvent) event;
            // MMS read status is written at once, one call per event, outside the batch.
            if (smsEvent.getSource() == Source.MMS) {
                mmsStore.updateReadStatus(smsEvent);
                continue;
            }
            // Unlike updateMessage, this writes every mapped column, not just read, type and body.
            final ContentValues values = valuesMapper.map(event);
            final ContentProviderOperation operation =
                ContentProviderOperation.newUpdate(Sms.CONTENT_URI)
                    .withValues(values)
                    .withSelection(SqlUtils.equalsPlaceholder(BaseColumns._ID),
                        new String[]{String.valueOf(smsEvent.getSmsId())})
                    .build();
            contentOperations.add(operation);
        }
        // applyBatch is skipped when the list is empty, for example when every event was MMS.
        if (contentOperations.size() > 0) {
            try {
                // Failures are logged and swallowed, so the caller does not learn that the batch
                // failed.
                resolver.applyBatch(Sms.CONTENT_URI.getAuthority(), contentOperations);
            } catch (RemoteException | OperationApplicationException | SecurityException e) {
                AppLog.logException(TAG, "error during batch update", e);
            }
        }
    }

    /**
     * Deletes MMS rows by mmsIds, then deletes SMS rows whose _ID is in smsIds. The
     * second list is matched against row ids.
     */
    @Override
    public void deleteMessagesById(List<String> smsIds, List<String> mmsIds) {
        mmsStore.deleteMessagesById(mmsIds);
        // The ids go into the IN clause itself, so no selection arguments are passed.
        final String selection = SqlUtils.inClause(BaseColumns._ID, smsIds);
        resolver.delete(Sms.CONTENT_URI, selection, null);
    }

    @Override
    public void deleteConversationSince(ConversationId conversationId, Date date) {
        mmsStore.deleteMessages(conversationId, date);
        // Only rows at or after the given instant are deleted, since DATE is compared with >=
        // against epoch milliseconds.
        final String selection = String.format("%s = ? AND %s >= ?", Sms.ADDRESS, Sms.DATE);
        // Addresses in the provider carry a leading '+'
        final String[] selectionArgs = new String[]{'+' + conversationId.getId(), Long.toString(date.getTime())};
        resolver.delete(Sms.CONTENT_URI, selection, selectionArgs);
    }

    @Override
    public void markConversationReadSince(ConversationId conversationId, Date date) {
        mmsStore.markThreadSeen(conversationId, date);
        final ContentValues values = new ContentValues();
        values.put(Sms.READ, "1");
        // The inbox type constant is written into the SQL, so only received messages are marked
        // read. Sent rows in the conversation stay unchanged.
        final String selection = String.format("%s = %s AND %s = ? AND %s >= ?",
            Sms.TYPE, Sms.MESSAGE_TYPE_INBOX, Sms.ADDRESS, Sms.DATE);
        final String[] selectionArgs = new String[]{'+' + conversationId.getId(), Long.toString(date.getTime())};
        resolver.update(Sms.CONTENT_URI, values, selection, selectionArgs);
    }

    @Override
    public void markAllReadSince(Date date) {
        mmsStore.markAllSeenSince(date);
        final ContentValues values = new ContentValues();
        values.put(Sms.READ, "1");
        final String selection = String.format("%s = %s AND %s >= ?",
            Sms.TYPE, Sms.MESSAGE_TYPE_INBOX, Sms.DATE);
        final String[] selectionArgs = new String[]{Long.toString(date.getTime())};
        resolver.update(Sms.CONTENT_URI, values, selection, selectionArgs);
    }
}
