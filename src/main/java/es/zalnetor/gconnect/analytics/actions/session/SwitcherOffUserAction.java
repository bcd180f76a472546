package es.zalnetor.gconnect.analytics.actions.session;

import es.zalnetor.gconnect.analytics.actions.Event;
import es.zalnetor.gconnect.analytics.actions.Event.Describer;

/**
 * Stateless marker event; describe hands this instance to Describer and returns its result.
 */
public final class SwitcherOffUserAction implements Event {

    @Override
    public final String describe() {
        return Describer.describe(this);
    }
}
