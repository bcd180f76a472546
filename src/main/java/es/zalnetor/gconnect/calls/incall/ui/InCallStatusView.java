package es.zalnetor.gconnect.calls.incall.ui;

/**
 * used by InCall status presenter to interact with the UI
 */
public interface InCallStatusView {

    void setStatus(Status status);

    /**
     * INCOMING is set only when the view is attached, never by a call event.
     */
    public enum Status {
        ESTABLISHED,
        TURNING_ON,
        CALLING,
        ENDED,
        INCOMING
    }

}
