/*
 * Immutable analytics event holding a path string, which describe adds after the Describer text
 * and ": ".
 */
package es.zalnetor.gconnect.analytics.event.error;

import es.zalnetor.gconnect.analytics.event.Event;

public final class InputNumberOkEvent implements Event {

    private final String path;

    public InputNumberOkEvent(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    @Override
    public final String describe() {
        return Describer.describe(this) + ": " + path;
    }
}
