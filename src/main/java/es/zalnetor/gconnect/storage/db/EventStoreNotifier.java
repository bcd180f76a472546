/*
 * Wraps another EventDao and delegates every call to it, sending app broadcasts around the writes
 * that change events. Reads pass straight through. Most writes end in an EVENT_UPDATED broadcast
 * whose FROM extra lists changed conversation keys. collectChangedIds builds those keys from the
 * given events, or uses the single from_unknown marker when no event list is at hand. Each
 * broadcast is sent only after the delegate call returns, so a receiver that queries in response
 * sees the new data.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.reports.ConversationReports;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventStoreNotifier implements EventDao {

    private static final String  TAG = EventStoreNotifier.class.getName();
    private final Context context;
    private final EventDao eventDao;
    private final ConversationReports conversationReports;

    public EventStoreNotifier(Context context, EventDao eventDao, ConversationReports conversationReports) {
        this.context = context;
        this.eventDao = eventDao;
        this.conversationReports = conversationReports;
    }

    @Override
    public void insertEvents(List<Event> events) {
        eventDao.insertEvents(events);
        // An empty list sends no broadcast, since it would produce an empty key set.
        if (!events.isEmpty()) notifyEvents(events);
    }

    @Override
    public void insertEvent(Event event) {
        eventDao.insertEvent(event);
        notifyEvent(event);
    }

    @Override
    public Event findEvent(EventQuery query) {
        return eventDao.findEvent(query);
    }

    @Override
    public Cursor query(EventQuery where) {
        return eventDao.query(where);
    }

    @Override
    public int countMatching(EventQuery where) {
        return eventDao.countMatching(where);
    }

    @Override
    public void updateWhere(ContentValuesBuilder contentValues, EventQuery where) {
        eventDao.updateWhere(contentValues, where);
        // A where-based update can touch rows in any conversation, so the broadcast carries only
        // from_unknown rather than specific keys.
        notifyEventsChanged();
    }

    @Override
    public void markRead(String uuid) {
        eventDao.markRead(uuid);
        notifyEventsChanged();
    }

    @Override
    public void updateMessage(MessageEvent messageEvent) {
        AppLog.logWithArgs(TAG, "updateMessageStatus");
        eventDao.updateMessage(messageEvent);
        notifyEvent(messageEvent);
    }

    @Override
    public void updateMediaPaths(Event event, Uri newUri, String newPath) {
        // This method never broadcasts, and a null newUri skips the write too.
        if (newUri != null) {
            eventDao.updateMediaPaths(event, newUri, newPath);
        }
    }

    @Override
    public void updateMedia(MediaMessage mediaMessage) {
        eventDao.updateMedia(mediaMessage);
        String conversationId = mediaMessage.getConversationId().getId();

        // Media updates use their own action, with the conversation id as the only FROM entry, and
        // delivery is limited to this app's package.
        final Intent intent = new Intent("es.zalnetor.connect.action.MEDIA_EVENT_UPDATED");
        intent.putExtra("es.zalnetor.connect.extra.FROM", new String[]{conversationId});
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void updateStatus(String uuid, MessageEvent.Status status, int statusCode) {
        // The six failure statuses listed are reported by their value before the status is stored.
        // Any other status skips the report but is still stored and broadcast.
        switch (status) {
        case BARRED:
        case SUSPENDED:
        case ERROR:
        case ERROR_FAIR_USAGE:
        case FAILED:
        case FORBIDDEN:
            conversationReports.reportMessageFailed(status.getValue());
            break;
         default:
             break;
        }
        eventDao.updateStatus(uuid, status, statusCode);
        notifyEventsChanged();
    }

    @Override
    public void updateCall(CallEvent event) {
        eventDao.updateCall(event);
        notifyEvent(event);
    }

    @Override
    public void markEstablishedCallsNotConnected(String callUuid) {
        // No broadcast is sent here, nor from sanitizeSendingEvents or markInterruptedDownloadsFailed.
        eventDao.markEstablishedCallsNotConnected(callUuid);
    }

    @Override
    public void markReadByTypes(ConversationId id, Event.EventType... eventType) {
        eventDao.markReadByTypes(id, eventType);
        // Read changes use a separate action with no FROM extra, so receivers learn only that some
        // read state changed.
        Intent intent = new Intent("es.zalnetor.connect.action.READ_STATUS_UPDATED");
        context.sendBroadcast(intent);
    }

    @Override
    public void updateEvents(List<Event> events) {
        eventDao.updateEvents(events);
        if (!events.isEmpty()) notifyEvents(events);
    }

    @Override
    public void sanitizeSendingEvents(long startTimestamp, int maxRetries) {
        eventDao.sanitizeSendingEvents(startTimestamp, maxRetries);
    }

    @Override
    public void deleteEvent(int rowId) {
        eventDao.deleteEvent(rowId);
        notifyEventsChanged();
    }

    @Override
    public int countUnreadInConversation(ConversationId id) {
        return eventDao.countUnreadInConversation(id);
    }

    @Override
    public void deleteConversation(ConversationId id) {
        eventDao.deleteConversation(id);
        notifyEventsChanged();
    }

    @Override
    public void deleteEvents(List<Event> events) {
        eventDao.deleteEvents(events);
        if (! events.isEmpty()) notifyEvents(events);
    }

    @Override
    public Cursor queryUnread() {
        return eventDao.queryUnread();
    }

    @Override
    public int countAllUnread() {
        return eventDao.countAllUnread();
    }

    @Override
    public int countUnreadOutsideInactiveGroups() {
        return eventDao.countUnreadOutsideInactiveGroups();
    }

    @Override
    public List<String> findUnreadUuidsByType(Event.EventType eventType) {
        return eventDao.findUnreadUuidsByType(eventType);
    }

    @Override
    public Cursor queryResendable(long receivedAfter, int maxResendCount) {
        return eventDao.queryResendable(receivedAfter, maxResendCount);
    }

    @Override
    public Cursor queryConversation(ConversationId id) {
        return eventDao.queryConversation(id);
    }

    @Override
    public List<String> findUnreadUuids(ConversationId conversationId, Event.EventType eventType) {
        return eventDao.findUnreadUuids(conversationId, eventType);
    }

    @Override
    public CallEvent findLastCall() {
        return eventDao.findLastCall();
    }

    @Override
    public Cursor queryPending() {
        return eventDao.queryPending();
    }

    @Override
    public void markInterruptedDownloadsFailed() {
        eventDao.markInterruptedDownloadsFailed();
    }

    @Override
    public boolean hasInviteSentTo(String number) {
        return eventDao.hasInviteSentTo(number);
    }

    private void notifyEventsChanged() {
        broadcastUpdate(collectChangedIds(null));
    }

    private void notifyEvent(Event event) {
        notifyEvents(Collections.singletonList(event));
    }

    private void notifyEvents(List<Event> events) {
        broadcastUpdate(collectChangedIds(events));
    }

    /**
     * setPackage limits delivery to components of the app's own package. The key set is copied
     * into a String array because intent extras take arrays.
     */
    private void broadcastUpdate(Set<String> updatedConversations) {
        Intent intent = new Intent("es.zalnetor.connect.action.EVENT_UPDATED");
        intent.putExtra("es.zalnetor.connect.extra.FROM", updatedConversations.toArray(new String[updatedConversations.size()]));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Maps events to conversation keys. A group event adds its conversation id, any other event
     * adds its with value, and duplicates collapse in the set. A null list yields the from_unknown
     * marker. So does any event whose with value is a SIP address or anonymous number, and in that
     * case the keys gathered so far are discarded. For example, a one-to-one event plus a group
     * event give that event's with value and the group's id, but adding an anonymous event makes
     * the result just from_unknown.
     */
    private static Set<String> collectChangedIds(List<Event> events) {
        Set<String> updatedConversations;
        if (events == null){
            return Collections.singleton("from_unknown");
        } else {
            updatedConversations = new HashSet<>();
            for (Event event : events) {
                if (DeviceUtils.isSipAddress(event.getWith()) ||
                    DeviceUtils.isAnonymousNumber(event.getWith())){
                    return Collections.singleton("from_unknown");
                } else {
                    if (event.getConversationId().getType() == ConversationId.Type.GROUP)
                        updatedConversations.add(event.getConversationId().getId());
                    else
                        updatedConversations.add(event.getWith());
                }
            }
        }
        return updatedConversations;
    }
}
