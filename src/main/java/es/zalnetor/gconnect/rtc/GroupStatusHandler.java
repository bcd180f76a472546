package es.zalnetor.gconnect.rtc;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.GroupUpdateEvent;

/**
 * Processes the events forwarded by {@link RtcEventListener}.
 */
public interface GroupStatusHandler {

    /**
     * Records the result of a send operation.
     *
     * @see RtcEventListener#onSendResult(int, String, String, int, String)
     */
    void recordSendResult(int code, String groupId, String from, int reason);

    /**
     * Handle a call status change event.
     *
     * @see RtcEventListener#onCallStateChanged(String, String, String, int, int, int, boolean)
     */
    void handleCallState(String callId, String message, CallEvent.CallStatus status, boolean noRtp);

    /**
     * Handle incoming call events.
     *
     * @see RtcEventListener#onIncomingCall(String, String, String, String, int, String)
     */
    void handleIncomingCall(String groupId, String from, String sessionId);

    /**
     * Handle a group update event.
     *
     * @see RtcEventListener#onGroupStatusUnparsed(String, String, String)
     */
    void handleGroupUpdate(GroupUpdateEvent event, String groupOrConferenceId);

    /**
     * Persists an incoming deep link message; true if it was stored and should be notified.
     *
     * @see RtcEventListener#onFileMessage(es.zalnetor.tu.request.Message, String)
     */
    boolean persistIncomingDeepLink(String groupId, String from, String to, String extra);

    /**
     * Persists an incoming text message; true if it was stored and should be notified.
     */
    boolean persistIncomingMessage(String groupId, String from, String to, String extra, String extra2);

    /**
     * Persists an incoming image (shared content) message; true if it was stored and should be
     * notified.
     *
     * @see RtcEventListener#onIncomingMessage(es.zalnetor.tu.request.Message, String)
     */
    boolean persistIncomingMediaMessage(String groupId, String from, String to, String extra, String status, String transaction, String extra2);
}
