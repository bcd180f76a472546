/*
 * Implements CallMiddleware as a stateless pass-through to the CoreBridge singleton. The
 * constructor initializes that singleton with the Context and NetworkMonitor. Every other method
 * except release calls CoreBridge.getInstance() on each call, forwards its arguments and returns
 * whatever comes back. Nothing here catches exceptions, so SdkException and
 * UnsupportedEncodingException from CoreBridge reach the caller unchanged. Since no state lives in
 * this class, all instances drive the same CoreBridge.
 */
package es.zalnetor.tu.sdk.core.api;

import android.content.Context;

import es.zalnetor.tu.client.CoreBridge;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.request.Message;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.SmsSegmentInfo;
import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.request.Timeout;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Has no fields; all call and registration state lives in CoreBridge.
 */
public final class CallMiddlewareImpl implements CallMiddleware {

    /**
     * Each new CallMiddlewareImpl calls initialize again on the one shared CoreBridge.
     */
    public CallMiddlewareImpl(Context context, NetworkMonitor aNetworkMonitor) {

        CoreBridge.getInstance().initialize(context, aNetworkMonitor);
    }

    @Override
    public final void start(RequestParams aRequestParams,
                             TuEventListener aEventListener, CoreCodes.DndMode aDndMode, StatusCallback aStatusCallback, Timeout timeout) {

        // All five arguments go to CoreBridge unchanged, including the listener that will receive
        // every later event.
        CoreBridge.getInstance().start(aRequestParams, aEventListener, aDndMode, aStatusCallback, timeout);
    }

    @Override
    public final void stop() {

        // stop and release are separate CoreBridge calls; this class enforces no order between
        // them or with start.
        CoreBridge.getInstance().stop();
    }

    @Override
    public final void onAppForeground() {
        // Forwards the foreground signal with no arguments.
        CoreBridge.getInstance().onAppForeground();
    }

    @Override
    public final void updateConfig(RequestParams aRequestParams) throws SdkException {

        // New parameters go straight to CoreBridge; this class keeps no copy to compare or
        // restore.
        CoreBridge.getInstance().updateConfig(aRequestParams);
    }

    @Override
    public final void updateKeepAlive(Timeout timeout) {

        // Unlike start, this changes only the Timeout.
        CoreBridge.getInstance().updateKeepAlive(timeout);
    }

    @Override
    public final void hangupCall(String aCallUuid)
            throws SdkException {

        CoreBridge.getInstance().hangupCall(aCallUuid);
    }

    @Override
    public final void sendTypingIndication(String aCallId, int aFlags,
            int anOption) throws SdkException {

        // aFlags and anOption arrive in the interface's type, state order and are forwarded in
        // that same order.
        CoreBridge.getInstance().sendTypingIndication(aCallId, aFlags, anOption);
    }

    @Override
    public final void enqueueDtmf(String aCallId, String aDtmf) {

        // Declares no checked exception, so callers get no signal here if the digits cannot be
        // queued.
        CoreBridge.getInstance().enqueueDtmf(aCallId, aDtmf);
    }

    @Override
    public final void updatePreferredHotspots(List<String> aHotspots) {

        CoreBridge.getInstance().updatePreferredHotspots(aHotspots);
    }

    @Override
    public final void setCellularDataCalling(RequestParams.CdcPolicy aCdcPolicy) {

        CoreBridge.getInstance().setCellularDataCalling(aCdcPolicy);
    }

    @Override
    public final void setDndMode(CoreCodes.DndMode aDndMode) throws SdkException {

        CoreBridge.getInstance().setDndMode(aDndMode);
    }

    @Override
    public final String sendMessage(Message aMessage) throws SdkException {

        // Returns CoreBridge's string result as is.
        return CoreBridge.getInstance().sendMessage(aMessage);
    }

    @Override
    public final String makeCall(String aSubscriberIdentity, String aCallType,
                                 int aBearerType) throws SdkException {

        // The bearer type is an int passed through without checks.
        return CoreBridge.getInstance().makeCall(aSubscriberIdentity, aCallType, aBearerType);
    }

    @Override
    public final String getCorrelationId(String aAudioSource, String aVideoSource,
                                         String aDestination) throws SdkException {

        // Sources and destination keep the interface's order: audio source, video source, audio
        // destination.
        return CoreBridge.getInstance().getCorrelationId(aAudioSource, aVideoSource, aDestination);
    }

    @Override
    public final void rejectCall(String aCallUuid) throws SdkException {
        // Adds a fixed second argument of 0 that the interface does not expose, so callers cannot
        // choose another value.
        CoreBridge.getInstance().rejectCall(aCallUuid, 0);
    }

    @Override
    public final void processIncomingCallPushNotification(String aCallUuid) throws SdkException {

        CoreBridge.getInstance().processIncomingCallPushNotification(aCallUuid);
    }

    @Override
    public final void hangupAllCalls() throws SdkException {

        CoreBridge.getInstance().hangupAllCalls();
    }

    @Override
    public final void answerCall(String aCallUuid) throws SdkException {

        CoreBridge.getInstance().answerCall(aCallUuid);
    }

    @Override
    public final void routeAudio(boolean defaultAudio) {

        // Passes the flag unchanged; this class does not track the current route.
        CoreBridge.getInstance().routeAudio(defaultAudio);
    }

    @Override
    public final void setSpeakerPhoneOn(boolean aValue) {

        CoreBridge.getInstance().setSpeakerPhoneOn(aValue);
    }

    @Override
    public final void setSupportedSMSEncoders(String[] aSmsEncoders,
                                              String aDestination) {

        // The encoder array is handed over as given.
        CoreBridge.getInstance().setSupportedSMSEncoders(aSmsEncoders, aDestination);
    }

    @Override
    public final SmsSegmentInfo getSmsInfo(String aText)
            throws UnsupportedEncodingException {

        // Throws UnsupportedEncodingException, not SdkException, which matches the interface.
        return CoreBridge.getInstance().getSmsInfo(aText);
    }

    @Override
    public final int getActiveCallCount() throws SdkException {

        // Returns the count CoreBridge reports, with no caching here.
        return CoreBridge.getInstance().getActiveCallCount();
    }

    @Override
    public final String getActiveCallUuid() throws SdkException {
        return CoreBridge.getInstance().getActiveCallUuid();
    }

    @Override
    public final String getMsisdnHash(String number) throws SdkException {

        return CoreBridge.getInstance().getMsisdnHash(number);
    }

    @Override
    public final int getDndMode() throws SdkException {
        // Returns an int code, while setDndMode takes the enum.
        return CoreBridge.getInstance().getDndMode();
    }

    @Override
    public final void toggleMute(String aCallUuid) throws SdkException {
        // Takes no target state, so a caller that needs a specific state must check isMuted first.
        CoreBridge.getInstance().toggleMute(aCallUuid);
    }

    @Override
    public final boolean isMuted(String aCallUuid) throws SdkException {
        return CoreBridge.getInstance().isMuted(aCallUuid);
    }

    @Override
    public final int getAvailableServices() throws SdkException {
        return CoreBridge.getInstance().getAvailableServices();
    }

    @Override
    public final int startTelnet() throws SdkException {
        // Returns CoreBridge's int result unchanged.
        return CoreBridge.getInstance().startTelnet();
    }

    @Override
    public final void stopTelnet() throws SdkException {
        CoreBridge.getInstance().stopTelnet();
    }

    @Override
    public final void increaseVolume() throws SdkException {
        // Has no arguments and no result, just like decreaseVolume.
        CoreBridge.getInstance().increaseVolume();
    }

    @Override
    public final void decreaseVolume() throws SdkException {
        CoreBridge.getInstance().decreaseVolume();
    }

    /**
     * Has an empty body, so among the shutdown methods only stop reaches CoreBridge.
     */
    @Override
    public final void release() {
        // CoreBridge holds nothing to release beyond what stop() ends, so this does nothing, and
        // later calls still reach the same instance.
    }
}
