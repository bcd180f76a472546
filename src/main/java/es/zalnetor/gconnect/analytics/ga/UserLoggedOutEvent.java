package es.zalnetor.gconnect.analytics.ga;

/**
 * This declares no members. It is final, so it cannot be extended.
 */
public final class UserLoggedOutEvent {

}
