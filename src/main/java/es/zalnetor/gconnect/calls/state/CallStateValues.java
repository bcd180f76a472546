package es.zalnetor.gconnect.calls.state;

/**
 * The call states CallStateReader reports, as switch constants. 0 stands for no state, so no
 * constant uses it.
 */
public final class CallStateValues {
    public static final int DEFAULT = 1;
    public static final int UNKNOWN = 2;
    public static final int GSM = 3;
    public static final int GSM_ONLY = 4;
    public static final int TUGO = 5;
    public static final int NO_CONNECTION = 6;
    public static final int IN_SIP_CALL = 7;
    public static final int NOT_CONNECTED = 8;

    private CallStateValues() {
    }
}
