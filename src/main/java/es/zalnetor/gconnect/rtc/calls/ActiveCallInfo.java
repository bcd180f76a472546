package es.zalnetor.gconnect.rtc.calls;

public interface ActiveCallInfo {

    /**
     * The peer this call event is with.
     * @return the remote party of this call event.
     */
    public String getPeer();

    /**
     * The duration of this call in milliseconds.
     * @return the long of the duration in milliseconds of this call, -1 if there is no active call
     */
    public long getDuration();

    /**
     * The SDK uuid for this call event.
     * @return the uuid of this call
     */
    public String getCallUuid();

    /**
     * The connect uuid for this call event.
     * @return the uuid of this call
     */
    public String getUuid();

    /**
     * True if there is an active call or the phone is in a call.
     *
     * @return true if phone has active call or if the telephony manager reports on call
     */
    boolean isInCall();

    /**
     * True if the current call is active - can be used instead {@link #isInCall()}
     * when our own call logic is more important than the SIM card logic.
     *
     * @return true if the middleware reports a call and the call log holds an active one
     * @see #isInCall()
     */
    boolean hasActiveCall();

    /**
     * True if this call is incoming and still unanswered.
     */
    boolean isIncomingUnanswered();

    /**
     * True if this call data belongs to the Call Uuid in the parameter.
     */
    boolean isSameCall(String callUuid);

    /**
     * True if this is an outgoing call.
     */
    boolean isOutgoing();
}
