package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.Event2;

/**
 * Carries no data; describe() yields just "StartupEvent", as the class is final.
 */
public final class StartupEvent implements Event2 {

    @Override
    public final String describe() {
        return Event2.Describer.describe(this);
    }
}
