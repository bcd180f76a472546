package es.zalnetor.gconnect.analytics.events2;

/**
 * Declares no members, and being final it cannot be extended.
 */
public final class EventCategories {
}
