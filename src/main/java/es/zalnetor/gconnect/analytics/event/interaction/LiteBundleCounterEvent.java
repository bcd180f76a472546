/*
 * Immutable analytics event holding an int value. describe adds it in decimal after ": ", so a
 * value of 5 ends the text in ": 5".
 */
package es.zalnetor.gconnect.analytics.event.interaction;

import es.zalnetor.gconnect.analytics.event.Event;

public final class LiteBundleCounterEvent implements Event {

    private final int value;

    public LiteBundleCounterEvent(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String describe() {
        return Describer.describe(this) + ": " + value;
    }
}
