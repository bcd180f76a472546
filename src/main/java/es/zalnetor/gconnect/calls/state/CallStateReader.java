/*
 * Reports a call state that is always CallStateValues.DEFAULT.
 */
package es.zalnetor.gconnect.calls.state;

public final class CallStateReader {
    public CallStateReader() {
    }

    public final int getStateValue() {
        return CallStateValues.DEFAULT;
    }
}
