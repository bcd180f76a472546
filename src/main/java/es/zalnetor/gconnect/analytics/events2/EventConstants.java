package es.zalnetor.gconnect.analytics.events2;

/**
 * This declares no members. It is final, so it cannot be extended.
 */
public final class EventConstants {

}
