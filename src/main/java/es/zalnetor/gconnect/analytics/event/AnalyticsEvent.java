package es.zalnetor.gconnect.analytics.event;

public interface AnalyticsEvent {

    static final class Describer {
        // Default description: the event's simple class name
        public static String describe(final AnalyticsEvent instance) {
            return instance.getClass().getSimpleName();
        }
    }

    /**
     * Text that Analytics logs before each event reaches the trackers.
     */
    String describe();

}
