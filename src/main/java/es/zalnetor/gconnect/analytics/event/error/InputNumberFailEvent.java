/*
 * Immutable analytics event holding a reason string. describe joins the reason to the Describer
 * text with ": ", so a null reason prints as "null".
 */
package es.zalnetor.gconnect.analytics.event.error;

import es.zalnetor.gconnect.analytics.event.Event;

public final class InputNumberFailEvent implements Event {

    private final String reason;

    public InputNumberFailEvent(String reason) {
        this.reason = reason;
    }

    public final String getReason() {
        return reason;
    }

    @Override
    public final String describe() {
        return Describer.describe(this) + ": " + reason;
    }
}
