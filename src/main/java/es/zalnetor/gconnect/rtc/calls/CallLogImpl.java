/*
 * Keeps the calls in progress in memory, ordered by receive time, and persists them through the
 * event repository as their status changes. addCall builds an entry stamped with server time.
 * updateCall finds the entry by SDK uuid, stamps establish or end times, saves or deletes it, and
 * drops it from memory once its status is cancelled. getActiveCall returns the most recently
 * received entry still tracked.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

import java.util.Comparator;
import java.util.Date;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

public class CallLogImpl implements CallLog {

    private static final String TAG = CallLog.class.getSimpleName();
    
    @Inject private EventRepository storage;
    @Inject private ServerTimeSynchronizer serverTime;
    @Inject private ContactRepository contacts;
    
    
    /**
     * Sorts by receive time, then by identity hash, so two distinct calls received in the same
     * millisecond are both kept. A TreeSet treats a compare result of 0 as a duplicate and would
     * drop the second one.
     */
    private Comparator<CallEvent> comparator = new Comparator<CallEvent>() {
        public int compare(CallEvent e1, CallEvent e2) {
            long t1 = e1.getReceived().getTime();
            long t2 = e2.getReceived().getTime();
            if (t1 != t2) {
                return t1 < t2 ? -1 : 1;
            }
            if (e1 == e2) {
                return 0;
            }
            int h1 = System.identityHashCode(e1);
            int h2 = System.identityHashCode(e2);
            return h1 < h2 ? -1 : (h1 == h2 ? 0 : 1);
        }
    };
    private SortedSet<CallEvent> calls = new TreeSet<CallEvent>(comparator);

    private final StringHelper uuidMatcher = new StringHelper();


    @Override
    public void addCall(String callUuid, String with, Event.Direction direction, String name) {
        contacts.ensureContact(with);

        // A new incoming call starts as RECEIVED and an outgoing one as CALLING.
        CallEvent.CallStatus status = direction == Event.Direction.INCOMING ? CallEvent.CallStatus.RECEIVED : CallEvent.CallStatus.CALLING;

        CallEvent call = new CallEvent();
        call.setDirection(direction);
        call.setWith(with);
        call.setConversationId(ConversationId.forSingle(with));
        call.setCallStatus(status);
        // Outgoing calls start read and incoming ones unread.
        call.setRead(direction == Event.Direction.OUTGOING);
        call.setCallUuid(callUuid);
        call.setUuid(name);
        // This time is the sort key, so the call added last normally becomes the active one.
        call.setReceivedAt(new Date(serverTime.currentTimeMillis()));

        AppLog.logWithArgs(TAG, "add", call);

        calls.add(call);
    }

    @Override
    public synchronized void updateCall(String callUuid, String uuid, CallEvent.CallStatus status, boolean save) {
        AppLog.logWithArgs(TAG, "updateCall", callUuid, uuid, status, save);

        CallEvent find = get(callUuid);
        if (find == null) {
            AppLog.logError(TAG, "try to update a call without active one");
            return;
        }

        if (!TextUtils.isEmpty(uuid)) {
            find.setUuid(uuid);
        }
        find.setCallStatus(status);

        // ESTABLISHED stamps the start time, CALLING leaves both times alone, and every other
        // status stamps an end time from the local clock. Repeated end statuses overwrite that
        // time.
        if (CallEvent.CallStatus.ESTABLISHED.equals(status)) {
            find.setEstablished(new Date());
        } else if (!CallEvent.CallStatus.CALLING.equals(status)) {
            find.setEnd(new Date());
        }
        
        // MISSED marks the call unread and DECLINE marks it read; other statuses keep the current
        // flag.
        if (CallEvent.CallStatus.MISSED.equals(status)) {
            find.setRead(false);
        } else if (CallEvent.CallStatus.DECLINE.equals(status)) {
            find.setRead(true);
        }

        // A non-zero id means the call is already stored. Saving updates it; otherwise the row is
        // deleted and the id reset to 0 so a later save inserts it again. An unstored call is only
        // inserted when saving and it has a connect uuid.
        if (find.getId() != 0) {
            if (save) {
                storage.saveCall(find);
            } else {
                storage.deleteEvent(find.getId());
                find.setId(0);
            }
        } else if (save && !TextUtils.isEmpty(find.getUuid())) {
            storage.saveEvent(find);
        }

        // After removal, later updates for this uuid log an error and return, and getActiveCall
        // falls back to the next most recent entry.
        if (status.isCancelled()) {
            AppLog.logWithArgs(TAG, "remove", find);
            calls.remove(find);
        }
    }

    @Override
    public CallEvent getActiveCall() {
        CallEvent findActive;

        if (calls.isEmpty()) {
            AppLog.logError(TAG, "call findActive without active call");
            findActive = null;

        } else {
            // The set is ascending by receive time, so last() is the newest call.
            findActive = calls.last();
        }

        return findActive;
    }

    private CallEvent get(String callUuid) {
        AppLog.logWithArgs(TAG, "get", callUuid);
        // Linear scan; the first call whose SDK uuid matches is returned.
        for (CallEvent call : calls) {
            if (uuidMatcher.areEqual(call.getCallUuid(), callUuid)) {
                return call;
            }
        }
        return null;
    }
}
