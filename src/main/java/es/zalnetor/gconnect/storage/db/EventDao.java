/*
 * Declares the storage operations on the Event table that EventRepository builds on. The
 * repository adds the SMS-store handling and leaves the row work to these methods. Methods that
 * return a Cursor hand it to the caller. In EventRepository the cursor is wrapped in a
 * CursorBackedList, or, in listEvents when it is empty, closed.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;
import android.net.Uri;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.List;

@SuppressWarnings("unused")
public interface EventDao {
    
    void insertEvent(Event event);
    void insertEvents(List<Event> events);
    /**
     * Applies the builder's column values to every row matching the query's selection;
     * EventRepository uses it with deleted set to true to hide rows instead of removing them.
     */
    void updateWhere(ContentValuesBuilder valuesBuilder, EventQuery query);
    void deleteEvent(int id);
    void deleteEvents(List<Event> events);
    void markInterruptedDownloadsFailed();
    void markEstablishedCallsNotConnected(String callUuid);
    void updateEvents(List<Event> events);
    void markReadByTypes(ConversationId conversationId, Event.EventType... eventTypes);
    void deleteConversation(ConversationId conversationId);
    int countUnreadInConversation(ConversationId conversationId);
    int countMatching(EventQuery query);
    int countAllUnread();
    int countUnreadOutsideInactiveGroups();
    List<String> findUnreadUuidsByType(Event.EventType eventType);
    List<String> findUnreadUuids(ConversationId conversationId, Event.EventType eventType);
    Cursor queryUnread();
    Cursor queryConversation(ConversationId conversationId);
    Cursor query(EventQuery query);
    Event findEvent(EventQuery query);
    void updateCall(CallEvent callEvent);
    CallEvent findLastCall();
    void updateStatus(String uuId, MessageEvent.Status status, int statusCode);
    void updateMessage(MessageEvent message);
    Cursor queryPending();
    boolean hasInviteSentTo(String number);
    void markRead(String uuid);
    /**
     * EventRepository passes a cutoff of server time minus one hour and a retry cap of 4, the same
     * pair it passes to sanitizeSendingEvents.
     */
    Cursor queryResendable(long receivedAfter, int maxResendCount);
    void sanitizeSendingEvents(long startTimestamp, int maxRetries);
    void updateMedia(MediaMessage mediaMessage);
    void updateMediaPaths(Event event, Uri uri, String localPath);
}
