/*
 * Contract for the SDK's calling and messaging layer, covering lifecycle, configuration, call
 * control, messaging and diagnostics. Events come back through the TuEventListener passed to
 * start. Most methods report failure by throwing SdkException. getSmsInfo throws
 * UnsupportedEncodingException instead, and methods such as stop, enqueueDtmf and routeAudio
 * declare no checked exception.
 */
package es.zalnetor.tu.sdk.core.api;

import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.request.Message;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.SmsSegmentInfo;
import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.request.Timeout;

import java.io.UnsupportedEncodingException;
import java.util.List;

public interface CallMiddleware {

    /**
     * start takes the listener for asynchronous events plus an initial DND mode, a status callback
     * and a Timeout. The Timeout is the same type that updateKeepAlive later accepts.
     */
    void start(RequestParams params, TuEventListener listener, CoreCodes.DndMode dndMode, StatusCallback callback, Timeout timeout);
    void stop();
    void onAppForeground();

    void setCellularDataCalling(RequestParams.CdcPolicy policy);
    /**
     * Takes the DndMode enum, while getDndMode returns a plain int.
     */
    void setDndMode(CoreCodes.DndMode dndMode) throws SdkException;
    void updateConfig(RequestParams params) throws SdkException;
    void updateKeepAlive(Timeout timeout);
    void hangupCall(String callUuid) throws SdkException;
    /**
     * The int type and state are passed through positionally.
     */
    void sendTypingIndication(String callId, int type, int state) throws SdkException;
    void enqueueDtmf(String callId, String dtmf);
    void updatePreferredHotspots(List<String> hotspots);
    void routeAudio(boolean defaultAudio);
    void hangupAllCalls() throws SdkException;
    void answerCall(String callId) throws SdkException;
    void setSpeakerPhoneOn(boolean value);
    int getActiveCallCount() throws SdkException;
    void rejectCall(String callId) throws SdkException;
    int getAvailableServices() throws SdkException;
    void processIncomingCallPushNotification(String callUuid) throws SdkException;
    String getMsisdnHash(String msisdn) throws SdkException;
    int startTelnet() throws SdkException;
    void stopTelnet() throws SdkException;
    void toggleMute(String callId) throws SdkException;
    String getActiveCallUuid() throws SdkException;
    boolean isMuted(String callId) throws SdkException;
    int getDndMode() throws SdkException;

    //With Message objects
    String sendMessage(Message message) throws SdkException;
    /**
     * Encoder codes are set for one destination at a time.
     */
    void setSupportedSMSEncoders(String[] encoderCodes, String destination);
    /**
     * Returns segment details for the given text and fails with UnsupportedEncodingException
     * rather than SdkException.
     */
    SmsSegmentInfo getSmsInfo(String text) throws UnsupportedEncodingException;

    //Misc
    String makeCall(String subscriberIdentity, String callType, int bearerType) throws SdkException;
    String getCorrelationId(String audioSrcId, String videoSrcId, String audioDstId) throws SdkException;
    void increaseVolume() throws SdkException;
    void decreaseVolume() throws SdkException;
    /**
     * Declares no exception, unlike most operations here.
     */
    void release();
}
