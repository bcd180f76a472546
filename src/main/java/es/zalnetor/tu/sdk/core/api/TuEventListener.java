package es.zalnetor.tu.sdk.core.api;

import es.zalnetor.tu.request.CellInfo;
import es.zalnetor.tu.request.ClientConfig;
import es.zalnetor.tu.request.Message2;

/**
 * Callback sink handed to CallMiddleware.start2; session events carry int timestamps, event
 * messages mostly string ids and hashes.
 */
public interface TuEventListener {

    //SESSION EVENTS
    void onReady();
    void onStatus(int statusCode);
    void onCallEvent(int timestamp, int callReference, boolean incomingFlag, int eventCause);
    void onTextEvent(int timestamp, String text);
    void onDataEvent(int timestamp, String host, String localAddress, int port, String data);

    //EVENT MESSAGES
    void setSignalListener(SignalListener listener);
    void onClientConfig(ClientConfig config);
    void onMessageReceived(Message2 message, String deliveryStatus);
    void onNotification(String id, String type);
    void onCallProgress(String callUid, String otherPartyHash, int eventCause);
    void onCallDetails(String callUid, String receivedTime, int callDirection, String otherPartyHash, long hintId, String otherPartyPlmn);
    void onRegistration(String userId, String otherPartyHash, String scope);
    void onSessionEvent(String correlationId, String sourceHash, String codecId, int sessionType, int sdpChecksum,
                        int tidSessionDirection, boolean remoteHeld);
    void onSmsEvent(String correlationId, String destination, String sourceHash, String scope, int segmentSequenceNum,
                    String eventType);
    void onFileEvent(String correlationId, String destination, boolean incomingFlag,
                                 String timestamp, long eventCause, String scope);
    void onMessageStatus(Message2 message, String deliveryStatus);
    void onCallStateChanged();

    /**
     * Receives cell info changes; it is registered through setSignalListener, not start2.
     */
    interface SignalListener {
        void onSignalChanged(CellInfo cellInfo);
    }
}
