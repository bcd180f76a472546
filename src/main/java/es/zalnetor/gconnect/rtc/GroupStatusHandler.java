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
     * Should a generic file message property be notified?
     *
     * @see RtcEventListener#onFileMessage(es.zalnetor.tu.request.Message, String)
     */
    boolean shouldNotifyFile(String groupId, String from, String to, String extra);

    /**
     * Should a generic text message be notified?
     */
    boolean shouldHandleText(String groupId, String from, String to, String extra, String extra2);

    /**
     * Should an image file message(shared content) property be parsed and notified?
     *
     * @see RtcEventListener#onIncomingMessage(es.zalnetor.tu.request.Message, String)
     */
    boolean shouldHandleImage(String groupId, String from, String to, String extra, String status, String transaction, String extra2);
}
