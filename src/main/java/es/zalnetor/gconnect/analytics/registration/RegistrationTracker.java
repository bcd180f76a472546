package es.zalnetor.gconnect.analytics.registration;

import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;

/**
 * Reports the steps of the registration funnel to AppsFlyer.
 */
public final class RegistrationTracker {

  private final AppsFlyerTracker appsFlyerTracker;

  public RegistrationTracker(AppsFlyerTracker appsFlyerTracker) {
    this.appsFlyerTracker = appsFlyerTracker;
  }

  public final void registrationAttempted() {
    appsFlyerTracker.trackRegistrationAttempt();
  }

  public final void registrationCompleted() {
    appsFlyerTracker.trackRegistrationComplete();
  }

  public final void activationCompleted() {
    appsFlyerTracker.trackActivationComplete();
  }

  public final void registrationFailed(EligibilityEvent.EligibilityReason reason) {
    appsFlyerTracker.trackRegistrationFailure(reason);
  }
}
