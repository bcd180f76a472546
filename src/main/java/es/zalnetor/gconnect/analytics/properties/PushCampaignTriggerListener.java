/*
 * Turns incoming Swrve push payloads into a Swrve event, reading every name and key through the
 * Companion getters. The event is sent straight through SwrveSDK, so it skips SwrveClient and the
 * logging done by the tracker.
 */
package es.zalnetor.gconnect.analytics.properties;

import android.os.Bundle;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.gcm.ISwrvePushNotificationListener;

import java.util.Map;

/**
 * Handles Swrve push messages: when the payload carries an event entry,
 * a campaign trigger event with { event : eventName } is sent to Swrve.
 */
public final class PushCampaignTriggerListener implements ISwrvePushNotificationListener {

    private static String EVENT_NAME = "CampaignTriggerEvent";

    /**
     * The event key and the payload key both hold "event", so the bundle entry is written under
     * the same name; they are separate fields, and changing one leaves the other as it is.
     */
    private static String EVENT_KEY = "event";

    private static String PAYLOAD_KEY = "event";

    public static final Companion COMPANION = new Companion(null);

    @Override
    public final void onPushNotification(Bundle payload) {
        // A null bundle is rejected with an exception before any lookup.
        Intrinsics.checkParameterIsNotNull(payload, "bundle");
        // A bundle without the key sends nothing. If the key maps to a non-String value,
        // Bundle.getString returns null and the map carries event=null.
        if(payload.containsKey(COMPANION.getPayloadKey())) {
            // For example, a bundle with event="promo" produces CampaignTriggerEvent with
            // {event=promo}.
            final Map<String, String> values =
                            MapsKt.mapOf(TuplesKt.to(
                              COMPANION.getEventKey(),
                              payload.getString(COMPANION.getPayloadKey())));
            SwrveSDK.event(COMPANION.getEventName(), values);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter is unused; it only gives the static COMPANION field a public way to
         * reach the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getEventName() {
            return PushCampaignTriggerListener.EVENT_NAME;
        }

        public final String getEventKey() {
            return PushCampaignTriggerListener.EVENT_KEY;
        }

        public final String getPayloadKey() {
            return PushCampaignTriggerListener.PAYLOAD_KEY;
        }
    }

}
