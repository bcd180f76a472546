package es.zalnetor.gconnect.analytics.event;

public interface Event2 {

    static final class Describer {
        // Default description: the event's simple class name
        public static String describe(final Event2 instance) {
            String simpleName = instance.getClass().getSimpleName();
            return simpleName;
        }
    }

    /**
     * Text that Analytics logs before each event reaches the trackers.
     */
    String describe();

}
