/*
 * A three-state on-net setting that can be built from a boolean flag, an integer code or both; the
 * integer code wins.
 */
package es.zalnetor.gconnect.model;

public enum OnNetMode {
    OFF, ON, ALL;

    /**
     * Both ON and ALL count as allowed.
     */
    public final boolean isAllowed() {
        return !OFF.equals(this);
    }

    public static OnNetMode from(boolean onNetActivated) {
        return onNetActivated ? ON : OFF;
    }

    /**
     * Only 1 and 2 are recognised; any other value, such as 0, -1 or 3, yields OFF.
     */
    public static OnNetMode from(int value) {
        OnNetMode result = OFF;
        // Note: always check higher int values last
        if (value == 1) {
            result = ON;
        }
        if (value == 2) {
            result = ALL;
        }
        return result;
    }

    /**
     * The integer mode takes precedence: from(true, 0) gives OFF, and with both arguments null the
     * result is OFF.
     */
    public static OnNetMode from(Boolean onNetActivated, Integer onNetMode) {
        if (onNetMode != null) {
            return from(onNetMode);
        } else if (onNetActivated != null) {
            return from(onNetActivated);
        } else {
            return OFF;
        }
    }
}
