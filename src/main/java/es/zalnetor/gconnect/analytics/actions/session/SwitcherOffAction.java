package es.zalnetor.gconnect.analytics.actions.session;

import es.zalnetor.gconnect.analytics.actions.Event;
import es.zalnetor.gconnect.analytics.actions.Event.Describer;

/**
 * Stateless marker event; its description comes entirely from Describer applied to this instance.
 */
public final class SwitcherOffAction implements Event {

    @Override
    public final String describe() {
        return Describer.describe(this);
    }
}
