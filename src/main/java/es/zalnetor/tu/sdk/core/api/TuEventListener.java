package es.zalnetor.tu.sdk.core.api;

import es.zalnetor.tu.request.CellInfo;
import es.zalnetor.tu.request.Message;
import es.zalnetor.tu.sdk.rtc.api.model.CallMediaStatistics;

/**
 * Callback sink handed to CallMiddleware.start. CoreBridge calls each method on its own thread,
 * once per event of the native core.
 */
public interface TuEventListener {

    //REGISTRATION EVENTS
    void onRegistrationChanged(int registrationState, int errorCode, boolean dndOn, int services);
    void onNineDigitsMigrationLogout(String oldNumber, String newNumber);

    //CALL EVENTS
    void onCallStateChanged(String callUuid, String callerEndpoint, String statusDescription, int callState,
                            int reason, int direction, boolean reportable);
    void onCallMediaStatistics(CallMediaStatistics statistics);
    void onPreIncomingCall(SignalListener signalListener);
    void onIncomingCall(String callUuid, String displayNumber, String calleeEndpoint, String callerName,
                        int callType, String optionalParams);

    //MESSAGE EVENTS
    void onFileMessage(Message message, String senderUri);
    void onIncomingMessage(Message message, String senderUri);
    void onSendResult(int status, String messageId, String messageTo, int errorCode, String errorMessage);
    void onUnhandledEvent(String from, String remoteUuid, int typingState);

    //DEVICE EVENTS
    void onSimChanged();
    void onKeepAlive();
    void onConnectionChanged(int connectionType);

    //GROUP EVENTS
    void onGroupStatusUpdated(String callId, String type, int resultCode, String description, long code, String status);
    void onGroupParticipantStatusUpdated(String callId, String type, boolean participantStatus, String description,
                                         long currentStatus, String affectedNumber);
    void onGroupStatusUnparsed(String packet, String groupId, String chatId);

    //CLI EVENTS
    void onCliEvent(int eventId, String value);

    /**
     * Receives cell info changes while an incoming call is set up; handed over in onPreIncomingCall.
     */
    interface SignalListener {
        void onSignalChanged(CellInfo cellInfo);
    }
}
