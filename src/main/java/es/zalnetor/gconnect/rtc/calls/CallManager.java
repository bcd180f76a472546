package es.zalnetor.gconnect.rtc.calls;

public interface CallManager {

    /**
     * Start placing a call to {@code number} and report result later.
     * <p>
     * The call could finish on any stage and some stages might be skipped
     * depending on the number and the network state.
     */
    void dial(String number, boolean fromDialer);


    /**
     * Monitor the status of the call in the given stage with the given action.
     */
    void subscribe(CallStage stage, PrioritizedCallAction action);
	

    /**
     * Stop running the given action on call status changes.
     */
    void unsubscribe(PrioritizedCallAction action);


    /**
     * Answer the call with the given {@code callId}.
     */
    void answer(String callId);

    /**
     * Reject the call with the given {@code callId}.
     */
    void reject(String callId);

    /**
     * Request SDK to finish the call on the given {@code callId}.
     */
    void hangup(String callId);

    /**
     * Send a keypad digit as a DTMF tone on the given call.
     */
    void sendDtmf(String callUuid, String digit);

    boolean isMuted();

    boolean isSpeakerOn();

    boolean toggleMicrophone();

    void turnSpeakerOff();

    void turnSpeakerOn();




    /**
     * Let this call manager start listening to network status changes and call updates.
     */
    void register();

    /**
     * Stop listening to network status changes and call updates.
     */
    void unregister();
}
