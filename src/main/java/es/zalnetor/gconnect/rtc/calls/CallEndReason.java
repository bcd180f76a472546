package es.zalnetor.gconnect.rtc.calls;

public enum CallEndReason {
    /**
     * No error happened
     */
    NONE,

    /**
     * Generic error.
     */
    GENERIC,

    /**
     * Failure: the callee is busy
     */
    BUSY,

    /**
     * Failure: RTP timeout.
     */
    RTP_LOSS,

    FAIR_USAGE,

    /**
     * Failure: Callee has rejected the call
     */
    DECLINE,

    /**
     * Failure: Call not allowed on current connection type
     */
    CALL_NOT_ALLOWED_ON_CURRENT_CONNECTION,

    /**
     * Failure: Error while trying to make the on-net call
     */
    ON_NET_ERROR,

    /**
     * Error: Overage Threshold reached
     */
    PLAN_EXCEEDED,

    /**
     * Error: Call could not be performed because the plan has expired
     */
    PLAN_EXPIRED,

    /**
     * No carrier available for the call
     */
    NO_CARRIER,

    /**
     * Lite user cannot call to numbers in different country
     */
    LITE_OTHER_COUNTRY
}
