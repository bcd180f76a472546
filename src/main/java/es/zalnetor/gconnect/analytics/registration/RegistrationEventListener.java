/*
 * Subscribes to four registration events on the Otto bus and turns each one into a single
 * RegistrationTracker call. Only EligibilityEvent passes data on, namely its reason; for the other
 * events only their type matters.
 */
package es.zalnetor.gconnect.analytics.registration;

import com.squareup.otto.Subscribe;

import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;
import es.zalnetor.gconnect.analytics.ga.RegistrationCompletedEvent;
import es.zalnetor.gconnect.analytics.ga.ActivationCompletedEvent;
import es.zalnetor.gconnect.analytics.ga.RegistrationAttemptEvent;

/**
 * Receives registration events and delivers them to the registration tracker
 */
public final class RegistrationEventListener {
  private final RegistrationTracker tracker;

  public RegistrationEventListener(RegistrationTracker tracker) {
    this.tracker = tracker;
  }

  @Subscribe
  public final void onRegistrationAttempt(RegistrationAttemptEvent event) {
    tracker.registrationAttempted();
  }

  @Subscribe
  public final void onSuccessfulRegistration(RegistrationCompletedEvent event) {
    tracker.registrationCompleted();
  }

  @Subscribe
  public final void onSuccessfulActivation(ActivationCompletedEvent event) {
    tracker.activationCompleted();
  }

  /**
   * Every EligibilityEvent is treated as a failed registration here; the listener forwards the
   * reason without checking it.
   */
  @Subscribe
  public final void onUnsuccessfulRegistration(EligibilityEvent event) {
    tracker.registrationFailed(event.getReason());
  }
}
