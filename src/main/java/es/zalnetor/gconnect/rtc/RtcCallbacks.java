package es.zalnetor.gconnect.rtc;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;

/**
 * Receives the events forwarded by {@link RtcEventListener}.
 */
public interface RtcCallbacks {

    /**
     * Triggered when the registration completes.
     * Errors are not included, they're managed by onErrorCode
     *
     * @see RtcEventListener#onRegistrationChanged(int, int, boolean, int)
     */
    void onRegistrationSuccess(String switcherStatus, boolean dndMode);

    /**
     * Receives the middleware code on DEREGISTERED and REGISTRATION_FAILED, and the fixed code 1
     * on AUTHENTICATION_REVOKED.
     */
    void onErrorCode(int errorCode);

    /**
     * Triggered by changes in ongoing call status and call termination.
     *
     * @see RtcEventListener#onCallStateChanged(String, String, String, int, int, int, boolean)
     */
    void onCallStateChanged(String callId, String participant, CallEvent.CallStatus status, Event.Direction direction);

    /**
     * Triggered by an incoming call.
     *
     * @see RtcEventListener#onIncomingCall(String, String, String, String, int, String)
     */
    void onIncomingCall(String callId, String participant);

    /**
     * Triggered when call media statistics are received.
     *
     * @see RtcEventListener#onCallMediaStatistics(es.zalnetor.tu.sdk.rtc.api.model.CallMediaStatistics)
     */
    void onQualityChanged(float quality, boolean audio, boolean video);

    /**
     * Triggered when the RTC session is stopped.
     *
     * @see RtcSessionController#stop()
     */
    void onDisconnected();

    /**
     * Triggered by an incoming text message that carries a checksum.
     *
     * @see RtcEventListener#onIncomingMessage(es.zalnetor.tu.request.Message, String)
     */
    void onIncomingGroupMessage(String from, String groupId, String text);

    /**
     * Triggered by a shared image received from another party.
     *
     * @see RtcEventListener#onIncomingMessage(es.zalnetor.tu.request.Message, String)
     */
    void onIncomingMediaMessage(String uuid);

    /**
     * Triggered by an incoming text message without a checksum.
     *
     * @see RtcEventListener#onIncomingMessage(es.zalnetor.tu.request.Message, String)
     */
    void onIncomingMessage(String from, String text, boolean delayAlert);

    /**
     * Triggered when the available services are updated.
     *
     * @see RtcEventListener#onRegistrationChanged(int, int, boolean, int)
     */
    void onServicesUpdated(String switcherStatus, boolean dndMode);

    /**
     * Triggered by a file message that should be notified.
     *
     * @see RtcEventListener#onFileMessage(es.zalnetor.tu.request.Message, String)
     */
    void onIncomingDeepLinkMessage(String from, String text);

    /**
     * Triggered when the registration startup is started
     *
     * @see RtcEventListener#onRegistrationChanged(int, int, boolean, int)
     */
    void onRegistrationStarted();

    /**
     * Triggered when a group establishment/update message is received.
     *
     * @see RtcEventListener#onGroupStatusUnparsed(String, String, String)
     */
    void onGroupUpdated(GroupUpdateEvent groupEvent);

    /**
     * Triggered when the result of a send operation is retrieved.
     * It communicates that a message was sent or that it failed to be delivered.
     *
     * @see RtcEventListener#onSendResult(int, String, String, int, String)
     */
    void onSendResult(int id, String type, String description, int code, String event);

    /**
     * Triggered by a cli event.
     *
     * @see RtcEventListener#onCliEvent(int, String)
     */
    void onCliEvent(int event, String description);
}
