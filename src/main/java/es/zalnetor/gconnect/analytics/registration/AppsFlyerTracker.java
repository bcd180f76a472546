/*
 * Sends registration funnel events to AppsFlyer: three success steps with no event values, and a
 * failure step that carries the eligibility reason as text. Every call goes through one
 * AppsFlyerLib instance and the stored context.
 */
package es.zalnetor.gconnect.analytics.registration;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer Tracker.
 */
public final class AppsFlyerTracker {

  /**
   * Stored as given; unlike the app-open reporter, it is not reduced to the application context.
   */
  private final Context context;
  /**
   * AppsFlyerLib.getInstance() is read once, when the tracker is built.
   */
  private final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

  public AppsFlyerTracker(Context context) {
    this.context = context;
  }

  public final void trackRegistrationAttempt() {
    appsFlyer.trackEvent(context, "af_attempt_registration", null);
  }

  public final void trackRegistrationComplete() {
    appsFlyer.trackEvent(context, "af_complete_registration", null);
  }

  public final void trackActivationComplete() {
    appsFlyer.trackEvent(context, "af_complete_activation", null);
  }

  /**
   * reason must not be null, because toString is called on it; the map holds a single entry,
   * reason, with that text.
   */
  public final void trackRegistrationFailure(EligibilityEvent.EligibilityReason reason) {
    Map<String, Object> map = new HashMap<>();
    map.put("reason", reason.toString());
    appsFlyer.trackEvent(context, "af_fail_registration", map);
  }
}
