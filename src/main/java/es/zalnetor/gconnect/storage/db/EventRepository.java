/*
 * Keeps the Event table and the SMS store behind MessageRepository in step. For each write or
 * delete it first decides whether the SMS store is involved: only messages in single conversations
 * while checkDefaultSms is true. New copies are made only for messages received after the last
 * default-SMS check. A message with a copy carries its SMS id, and INVALID_SMS_ID means it has
 * none. Reads come straight from EventDao, with cursors wrapped in CursorBackedList and rows
 * mapped by EventCursorMapper.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.MessageRepository;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static es.zalnetor.gconnect.model.Event.Direction.INCOMING;
import static es.zalnetor.gconnect.model.Event.Direction.OUTGOING;
import static es.zalnetor.gconnect.model.Event.EventType.IMAGE;
import static es.zalnetor.gconnect.model.Event.EventType.TEXT;
import static es.zalnetor.gconnect.model.MessageEvent.Source.CONNECT_SMS;
import static es.zalnetor.gconnect.model.MessageEvent.Source.MMS;
import static es.zalnetor.gconnect.model.MessageEvent.Source.SMS;

/**
 * Manages the persistence of Event items.
 */
public final class EventRepository {

    /**
     * One hour in milliseconds, 3,600,000, subtracted from server time by syncCutoffMillis.
     */
    private static final long HOUR_MS = TimeUnit.HOURS.toMillis(1);

    private final MessageRepository smsGateway;
    private final DefaultSmsPromotion defaultSmsPromotion;
    private final PreferenceStore preferences;
    private final ServerTimeSynchronizer timeSynchronizer;
    private final EventCursorMapper cursorMapper;
    private final EventDao eventDao;

    @Inject
    public EventRepository(EventDao dao, MessageRepository smsGateway, EventCursorMapper cursorMapper,
            DefaultSmsPromotion defaultSmsPromotion, PreferenceStore preferences, ServerTimeSynchronizer timeSynchronizer) {
        this.eventDao = dao;
        this.smsGateway = smsGateway;
        this.cursorMapper = cursorMapper;
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.preferences = preferences;
        this.timeSynchronizer = timeSynchronizer;
    }

    /**
     * Eligible messages get their SMS id before the insert, so the stored row carries it. The
     * insert needs stored credentials and a logged-in session; without them nothing reaches the
     * Event table, though an eligible message may already be in the SMS store.
     */
    public void saveEvent(Event event) {
        if (shouldSaveSms(event)) {
            event = assignSmsId((MessageEvent) event);
        }
        boolean enableConnect = preferences.hasStoredCredentials() && preferences.isLogged();
        if (enableConnect) {
            eventDao.insertEvent(event);
        }
    }

    /**
     * When isDefaultSmsOnNonMd is true the list must support iterator removal; an unmodifiable
     * list throws there.
     */
    public void saveEvents(List<Event> events) {
        // In this mode, SMS-source messages go only to the SMS store and are removed from the
        // caller's list, so insertEvents never sees them.
        if (defaultSmsPromotion.isDefaultSmsOnNonMd()) {
            Iterator<Event> it = events.iterator();
            while (it.hasNext()) {
                Event event = it.next();
                if (event instanceof MessageEvent && ((MessageEvent) event).getSource() == SMS) {
                    smsGateway.storeMessage((MessageEvent) event);
                    it.remove();
                }
            }
        } else {
            // Otherwise each eligible message is also written to the SMS store and keeps the
            // returned id, and then all events are inserted.
            for (Event event : events) {
                // assignSmsId is not needed here: its outgoing rule applies only when
                // isDefaultSmsOnNonMd is true, which this branch has already ruled out.
                if (shouldSaveSms(event)) {
                    MessageEvent messageEvent = (MessageEvent) event;
                    long smsId = smsGateway.storeMessage(messageEvent);
                    messageEvent.setSmsId(smsId);
                }
            }
        }
        
        eventDao.insertEvents(events);
    }

    public void updateEventsAndSms(List<Event> events) {
        List<Event> sms = new ArrayList<>();
        for (Event event : events) {
            // needsSms checks the current default-SMS state too, so once it is off, updateMessages
            // receives an empty list.
            if (needsSms(event)) {
                sms.add(event);
            }
        }
        // Only events with an SMS id are handed to the SMS store, but every event is updated
        // through the DAO.
        smsGateway.updateMessages(sms);
        eventDao.updateEvents(events);
    }

    /**
     * If findEvent gives null, the instanceof test in needsSms is false and only the DAO mark
     * runs. The read flag is set on the loaded event before it is written to the SMS store.
     */
    public void markRead(String uuid) {
        Event event = findEvent(new EventQuery().whereUuid(uuid));
        if (needsSms(event)) {
            event.setRead(true);
            smsGateway.updateMessage((MessageEvent) event);
        }
        eventDao.markRead(uuid);
    }

    public void markConversationReadByTypes(ConversationId conversationId, Event.EventType... eventTypes) {
        // With checkDefaultSms true and no conversation, every SMS since the last check is marked
        // read. A null conversationId never reaches the dereference in isSmsEnabledFor, because
        // that method tests the flag first. The DAO call runs in every case.
        if (defaultSmsPromotion.checkDefaultSms() && conversationId == null) {
            smsGateway.markAllReadSince(defaultSmsPromotion.getLastCheckTimestamp());
        } else if (isSmsEnabledFor(conversationId)) {
            smsGateway.markConversationReadSince(conversationId, defaultSmsPromotion.getLastCheckTimestamp());
        }
        eventDao.markReadByTypes(conversationId, eventTypes);
    }

    public void saveCall(CallEvent callEvent) {
        eventDao.updateCall(callEvent);
    }

    public void markEstablishedCallsNotConnected(String callUuid) {
        eventDao.markEstablishedCallsNotConnected(callUuid);
    }

    public void updateStatus(String uuId, int statusCode, MessageEvent message) {
        // An existing SMS copy is updated, and the DAO status update runs either way.
        if (hasSmsId(message)) {
            smsGateway.updateMessage(message);
        }
        // The status is taken from the message object; statusCode is passed through as given.
        MessageEvent.Status status = message.getStatus();
        eventDao.updateStatus(uuId, status, statusCode);
    }

    public void saveMessage(MessageEvent message) {
        // A message is either newly copied to the SMS store, or, if not eligible but already
        // linked, has its old copy updated. Never both.
        if (shouldSaveSms(message)) {
            // For outgoing messages in isDefaultSmsOnNonMd mode this stores nothing and sets
            // INVALID_SMS_ID, so later hasSmsId checks on the message are false.
            message = assignSmsId(message);
        } else if (hasSmsId(message)) {
            smsGateway.updateMessage(message);
        }
        eventDao.updateMessage(message);
    }

    public void sanitizeSendingEvents() {
        // Example: server time 10,000,000 ms gives a cutoff of 6,400,000. The cutoff and the cap
        // of 4 match listResendableEvents, so change both together.
        long before = syncCutoffMillis();
        eventDao.sanitizeSendingEvents(before, 4);
    }

    public void updateMediaPaths(Event event, Uri uri, String localPath) {
        eventDao.updateMediaPaths(event, uri, localPath);
    }

    public void saveMedia(MediaMessage mediaMessage) {
        // Media is never newly copied here; only an existing SMS copy is refreshed.
        if (hasSmsId(mediaMessage)) {
            smsGateway.updateMessage(mediaMessage);
        }
        eventDao.updateMedia(mediaMessage);
    }

    public void markInterruptedDownloadsFailed() {
        eventDao.markInterruptedDownloadsFailed();
    }

    /**
     * Soft delete: rows get deleted set to true instead of being removed, and invite rows are left
     * untouched by whereNotInvite.
     */
    public void markDeleted(List<Event> deletions) {
        List<String> smsIds = new ArrayList<>();
        List<String> mmsIds = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (Event event : deletions) {
            // Every event is marked deleted, but only those with an SMS id contribute their SMS ids,
            // split into MMS and other sources.
            ids.add(event.getId());
            if (!needsSms(event)) continue;

            MessageEvent message = (MessageEvent) event;
            if (message.getSource() == MMS) {
                mmsIds.add(String.valueOf(message.getSmsId()));
            } else {
                smsIds.add(String.valueOf(message.getSmsId()));
            }
        }

        // Runs even with both id lists empty whenever checkDefaultSms is true.
        if (defaultSmsPromotion.checkDefaultSms()) {
            smsGateway.deleteMessagesById(smsIds, mmsIds);
        }

        // Skipping an empty list avoids whereIdIn turning "" into a single empty placeholder.
        if (ids.size() > 0) {
            ContentValuesBuilder values = new ContentValuesBuilder().setDeleted(true);
            EventQuery query = new EventQuery().whereNotInvite().whereIdIn(ids);
            eventDao.updateWhere(values, query);
        }
    }

    /**
     * conversationId must be non-null, since whereConversation dereferences it. Only SMS since the
     * last default-SMS check are removed from the SMS store. Event rows are soft-deleted, invites
     * excepted.
     */
    public void deleteConversation(ConversationId conversationId) {
        if (isSmsEnabledFor(conversationId)) {
            smsGateway.deleteConversationSince(conversationId, defaultSmsPromotion.getLastCheckTimestamp());
        }
        ContentValuesBuilder values = new ContentValuesBuilder().setDeleted(true);
        EventQuery query = new EventQuery().whereNotInvite().whereConversation(conversationId);
        eventDao.updateWhere(values, query);
    }

    /**
     * Unlike markDeleted, rows are removed through the DAO rather than flagged. Every collected
     * SMS id goes in the first list and the second list stays empty, whatever the message's
     * source.
     */
    public void deleteEvents(List<Event> events) {
        List<String> smsIds = new ArrayList<>();
        for (Event event : events) {
            if (needsSms(event)) {
                smsIds.add(String.valueOf(((MessageEvent) event).getSmsId()));
            }
        }
        if (defaultSmsPromotion.checkDefaultSms()) {
            smsGateway.deleteMessagesById(smsIds, Collections.<String>emptyList());
        }
        eventDao.deleteEvents(events);
    }

    public void deleteEvent(int id) {
        eventDao.deleteEvent(id);
    }

    public int countUnreadInConversation(ConversationId conversationId) {
        return eventDao.countUnreadInConversation(conversationId);
    }

    public List<String> findUnreadUuidsByType(Event.EventType eventType) {
        return eventDao.findUnreadUuidsByType(eventType);
    }

    public List<String> findUnreadUuids(ConversationId conversationId, Event.EventType eventType) {
        return eventDao.findUnreadUuids(conversationId, eventType);
    }

    public List<Event> listUnreadEvents() {
        Cursor cursor = eventDao.queryUnread();
        return new CursorBackedList<>(cursor, cursorMapper);
    }

    public CallEvent findLastCall() {
        return eventDao.findLastCall();
    }

    public List<Event> listPendingEvents() {
        Cursor cursor = eventDao.queryPending();
        return new CursorBackedList<>(cursor, cursorMapper);
    }

    public List<Event> listConversation(ConversationId conversationId){
        Cursor cursor = eventDao.queryConversation(conversationId);
        return new CursorBackedList<>(cursor, cursorMapper);
    }

    public List<Event> listResendableEvents() {
        long beforeMs = syncCutoffMillis();
        Cursor cursor = eventDao.queryResendable(beforeMs, 4);
        return new CursorBackedList<>(cursor, cursorMapper);
    }

    /**
     * An empty or null cursor is closed here and replaced by an immutable empty list, while a
     * non-empty cursor is handed to CursorBackedList. The other list methods pass their cursor on
     * without this check.
     */
    public List<Event> listEvents(EventQuery query) {
        Cursor cursor = eventDao.query(query);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return Collections.emptyList();
        }
        return new CursorBackedList<>(cursor, cursorMapper);
    }

    public Event findEvent(EventQuery query) {
        return eventDao.findEvent(query);
    }

    /**
     * The window runs back days × 86,400,000 ms from the device clock, not server time; days = 7
     * starts 604,800,000 ms ago. CONNECT_SMS is counted here and in countRecentConnect, so the two
     * counts can overlap.
     */
    public int countRecentSms(int days) {
        EventQuery query = new EventQuery()
                .whereEventTypeIn(IMAGE, TEXT).whereDeleted(false).whereDirection(INCOMING)
                .whereReceivedAfter(new Date(new Date().getTime() - TimeUnit.DAYS.toMillis(days)))
                .whereTextSourceIn(SMS, CONNECT_SMS, MMS);
        return eventDao.countMatching(query);
    }

    public int countRecentConnect(int days) {
        EventQuery query = new EventQuery()
                .whereEventTypeIn(IMAGE, TEXT).whereDeleted(false).whereDirection(INCOMING)
                .whereReceivedAfter(new Date(new Date().getTime() - TimeUnit.DAYS.toMillis(days)))
                .whereTextSourceIn(MessageEvent.Source.CONNECT, MessageEvent.Source.CONNECT_SMS);
        return eventDao.countMatching(query);
    }

    /**
     * No source filter, so outgoing text and image messages from every source count.
     */
    public int countRecentOutgoing(int days) {
        EventQuery query = new EventQuery()
                .whereEventTypeIn(IMAGE, TEXT).whereDeleted(false).whereDirection(OUTGOING)
                .whereReceivedAfter(new Date(new Date().getTime() - TimeUnit.DAYS.toMillis(days)));
        return eventDao.countMatching(query);
    }

    public int countAllUnread() {
        return eventDao.countAllUnread();
    }

    /**
     * Mutates the message and returns the same object. Outgoing messages in isDefaultSmsOnNonMd
     * mode are marked INVALID_SMS_ID without touching the SMS store. All others are stored and
     * keep the id storeMessage returns.
     */
    private MessageEvent assignSmsId(MessageEvent message) {
        if ((defaultSmsPromotion.isDefaultSmsOnNonMd()) && (message.getDirection() == OUTGOING)) {
            message.setSmsId(MessageEvent.INVALID_SMS_ID);
        } else {
            long smsId = smsGateway.storeMessage(message);
            message.setSmsId(smsId);
        }
        return message;
    }

    /**
     * True only for a MessageEvent in an SMS-enabled single conversation that has an SMS id; null
     * and non-message events give false.
     */
    public boolean needsSms(Event event) {
        return (event instanceof MessageEvent) && hasSmsId((MessageEvent) event);
    }

    /**
     * All three must hold: the event is a message in an SMS-enabled conversation, it has a
     * non-empty remote path if it is media (null counts as empty), and it was received strictly
     * after the last default-SMS check. Example: last check at 1000 ms and received at 1000 ms
     * gives false. getReceived is read for every event, and Date.before throws on null.
     */
    private boolean shouldSaveSms(Event event) {
        boolean isMessageSms = event instanceof MessageEvent && isSmsEnabledFor(event.getConversationId());
        boolean hasRemotePath = true;
        if (event instanceof MediaMessage) {
            hasRemotePath = !TextUtils.isEmpty(((MediaMessage) event).getRemotePath());
        }
        boolean isAfterDefaultSms = defaultSmsPromotion.getLastCheckTimestamp().before(event.getReceived());
        return hasRemotePath && isMessageSms && isAfterDefaultSms;
    }

    private boolean hasSmsId(MessageEvent messageEvent) {
        // The SMS-enabled state is rechecked, so a stored id is ignored in group conversations or
        // once checkDefaultSms returns false.
        return isSmsEnabledFor(messageEvent.getConversationId()) && messageEvent.getSmsId() != MessageEvent.INVALID_SMS_ID;
    }

    private boolean isSmsEnabledFor(ConversationId conversationId) {
        // Group conversations never use the SMS store. The flag is tested first, so a null
        // conversationId only throws when checkDefaultSms is true.
        return defaultSmsPromotion.checkDefaultSms() && conversationId.getType() == ConversationId.Type.SINGLE;
    }

    private long syncCutoffMillis() {
        // Uses ServerTimeSynchronizer rather than the device clock, unlike the countRecent
        // methods.
        return timeSynchronizer.currentTimeMillis() - HOUR_MS;
    }
}
