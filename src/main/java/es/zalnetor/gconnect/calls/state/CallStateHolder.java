/*
 * Mutable record of a phone number, the last telephony state code and two flags, shared by
 * CallStateTracker with the overlay manager.
 */
package es.zalnetor.gconnect.calls.state;

import lombok.Getter;
import lombok.Setter;

public final class CallStateHolder {
    @Getter
    @Setter
    private String phoneNumber;
    @Getter
    @Setter
    private int state;
    @Setter
    private boolean active;
    @Setter
    @Getter
    private boolean ringing;


    public final boolean isActive() {
        return this.active;
    }

}
