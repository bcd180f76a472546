package es.zalnetor.gconnect.analytics.actions;

import es.zalnetor.gconnect.analytics.event.Event2;

/**
 * The network and session actions in a/; an Event2, so the trackers take them.
 */
public interface Event extends Event2 {

    final class Describer {
        public static String describe(final Event instance) {
            return Event2.Describer.describe(instance);
        }
    }
}
