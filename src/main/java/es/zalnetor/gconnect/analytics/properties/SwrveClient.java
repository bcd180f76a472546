package es.zalnetor.gconnect.analytics.properties;

import kotlin.jvm.internal.Intrinsics;

import com.swrve.sdk.SwrveSDK;

import java.util.Map;

/**
 * Interface to the Swrve SDK
 */
public final class SwrveClient {

  public final void sendEvent(String event, Map<String, String> payload) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    Intrinsics.checkParameterIsNotNull(payload, "payload");
    // An empty payload is sent through SwrveSDK.event with the name alone. Otherwise SwrveSDK.event sends the name
    // together with the payload.
    if (payload.isEmpty()) {
      SwrveSDK.event(event);
    } else {
      SwrveSDK.event(event, payload);
    }
  }

  public final void sendAttributes(Map<String, String> attributes) {
    Intrinsics.checkParameterIsNotNull(attributes, "attributes");
    SwrveSDK.userUpdate(attributes);
  }

}
