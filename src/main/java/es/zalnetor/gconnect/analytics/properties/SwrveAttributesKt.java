/*
 * Converts analytics events into the one- or two-entry String maps that SwrveEventTracker sends
 * with its Swrve events. Boolean getters become the shared yes/no or on/off strings, and string or
 * counter getters are passed through under a fixed key. Every converter first rejects a null
 * receiver through Intrinsics.
 */
package es.zalnetor.gconnect.analytics.properties;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.event.impl.RegionalCallWarningEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallStartedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleCounterEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsVoicemailEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDefaultSmsEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsCalls3gEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsNotificationTextEvent;

import java.util.Map;

/** Converts domain objects to key - value attributes */
public final class SwrveAttributesKt {
    /**
     * YES and NO are the values of the contact key in the three call converters.
     */
    private static String YES = "yes";
    private static String NO = "no";
    /**
     * ON and OFF are the values of the four settings converters, whether their key is value or
     * store.
     */
    private static String ON = "on";
    private static String OFF = "off";

    public static final Map<String, String> toNotificationTextAttributes(SettingsNotificationTextEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Notification text uses the key "value", while the other settings converters use "store".
        // For example, an enabled SettingsNotificationTextEvent gives value=on.
        return MapsKt.mapOf(TuplesKt.to("value", receiver.getEnabled() ? SwrveAttributesKt.ON : SwrveAttributesKt.OFF));
    }

    public static final Map<String, String> toCallsThreeGAttributes(SettingsCalls3gEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // An enabled SettingsCalls3gEvent gives store=on, and a disabled one gives store=off.
        return MapsKt.mapOf(TuplesKt.to("store", receiver.getEnabled() ? SwrveAttributesKt.ON : SwrveAttributesKt.OFF));
    }

    /**
     * A disabled SettingsDefaultSmsEvent gives store=off, the same key as the 3G calls and
     * voicemail converters.
     */
    public static final Map<String, String> toDefaultSmsAttributes(SettingsDefaultSmsEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return MapsKt.mapOf(TuplesKt.to("store", receiver.getEnabled() ? SwrveAttributesKt.ON : SwrveAttributesKt.OFF));
    }

    /**
     * Same shape as the default SMS converter: an enabled SettingsVoicemailEvent gives store=on.
     */
    public static final Map<String, String> toVoicemailAttributes(SettingsVoicemailEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return MapsKt.mapOf(TuplesKt.to("store", receiver.getEnabled() ? SwrveAttributesKt.ON : SwrveAttributesKt.OFF));
    }

    /** Builds the source and contact attributes of an outgoing call */
    public static final Map<String, String> toOutgoingCallAttributes(OutgoingCallStartedEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The source string is copied unchanged and the flag becomes contact; for example source
        // "dialpad" with the flag set gives {source=dialpad, contact=yes}.
        return MapsKt.mapOf(TuplesKt.to("source", receiver.getSource()),
                    TuplesKt.to("contact", receiver.getFlag() ? SwrveAttributesKt.YES : SwrveAttributesKt.NO));
    }

    public static final Map<String, String> toRegionalCallWarningAttributes(RegionalCallWarningEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The answer string is copied unchanged, so the meaning of its values is set by
        // RegionalCallWarningEvent.
        return MapsKt.mapOf(TuplesKt.to("answer", receiver.getAnswer()));
    }

    public static final Map<String, String> toIncomingAcceptedAttributes(IncomingCallAcceptedEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The contact value comes from getEnabled: true gives contact=yes, false gives contact=no.
        return MapsKt.mapOf(TuplesKt.to("contact", receiver.getEnabled() ? SwrveAttributesKt.YES : SwrveAttributesKt.NO));
    }

    public static final Map<String, String> toIncomingMissedAttributes(IncomingCallMissedEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Here the contact value comes from getActive rather than getEnabled; an active flag gives
        // contact=yes.
        return MapsKt.mapOf(TuplesKt.to("contact", receiver.getActive() ? SwrveAttributesKt.YES : SwrveAttributesKt.NO));
    }

    public static final Map<String, String> toInputNumberOkAttributes(InputNumberOkEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The path string is copied unchanged under the key path.
        return MapsKt.mapOf(TuplesKt.to("path", receiver.getPath()));
    }

    public static final Map<String, String> toInputNumberFailAttributes(InputNumberFailEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The failure reason string is copied unchanged under the key reason.
        return MapsKt.mapOf(TuplesKt.to("reason", receiver.getReason()));
    }

    public static final Map<String, String> toLiteBundleCounterAttributes(LiteBundleCounterEvent receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // String.valueOf turns the counter into text, so a counter of 3 gives value=3.
        return MapsKt.mapOf(TuplesKt.to("value", String.valueOf(receiver.getValue())));
    }
}
