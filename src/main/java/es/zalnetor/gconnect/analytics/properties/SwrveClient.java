package es.zalnetor.gconnect.analytics.properties;

import c.d.b.u;

import com.swrve.sdk.ag;

import java.util.Map;

/**
 * Interface to the Swrve SDK
 */
public final class SwrveClient {

  public final void sendEvent(String event, Map<String, String> payload) {
    u.f(event, "event");
    u.f(payload, "payload");
    // An empty payload is sent through ag.b with the name alone. Otherwise ag.a sends the name
    // together with the payload.
    if (payload.isEmpty()) {
      ag.b(event);
    } else {
      ag.a(event, payload);
    }
  }

  public final void sendAttributes(Map<String, String> attributes) {
    u.f(attributes, "attributes");
    ag.a(attributes);
  }

}
