package es.zalnetor.gconnect.analytics.actions;

import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;

/**
 * The network and session actions in actions/; an AnalyticsEvent, so the trackers take them.
 */
public interface Event extends AnalyticsEvent {

    final class Describer {
        public static String describe(final Event instance) {
            return AnalyticsEvent.Describer.describe(instance);
        }
    }
}
