package es.zalnetor.gconnect.analytics.ga;

/**
 * Declares no members, and being final it cannot be extended.
 */
public final class RegistrationCompletedEvent {
}
