/*
 * Routes analytics events and user attributes to Firebase. `track` tests the event against a chain
 * of `instanceof` checks, and the first match decides the Firebase event name. Types that carry
 * data are turned into a `Bundle` by `FirebaseBundleMapperKt.toBundle`; the others go through
 * `trackEvent` with an empty `Bundle`. `trackAttribute` does the same for `Attribute` subtypes,
 * turning each into a name/value `Pair` with `FirebasePropertyMapperKt.toPair`. Every send is
 * logged through `AnalyticsLogger` with the class tag, then handed to the `FirebaseTracker`. Types
 * matched by no branch are dropped with no log line and no send.
 */
package es.zalnetor.gconnect.analytics.firebase;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import es.zalnetor.gconnect.analytics.event.impl.CallSummaryEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallRejectedEvent;
import es.zalnetor.gconnect.analytics.event.impl.RegionalCallWarningEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallFailedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallStartedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallMuteEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallSpeakerEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallKeypadEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsAddEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsEditEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsFavouriteEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabAllEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabFavoritesEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabTuEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsViewEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleCounterEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteAllContactsCloseEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteTuContactsCloseEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteTuToContactsEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteFirstEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteSecondEvent;
import es.zalnetor.gconnect.analytics.event.timing.MessageOutgoingErrorEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;
import es.zalnetor.gconnect.analytics.event.error.RegisterActivationCompleteEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountChangePasswordEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountDeleteEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountEditNameEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountScreenEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountLogoutEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsCalls3gEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDefaultSmsEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDevicesEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDevicesRemoveEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsScreenEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsHotspotsAddEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsHotspotsRemoveEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsNotificationTextEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsShareEmailEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsShareFacebookEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsShareTwitterEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsVoicemailEvent;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffUserAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnUserAction;
import es.zalnetor.gconnect.analytics.actions.network.NetworkLostAction;
import es.zalnetor.gconnect.analytics.actions.network.RoamingAction;
import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;
import es.zalnetor.gconnect.analytics.attributes.Attribute;
import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute;
import es.zalnetor.gconnect.analytics.attributes.ShowOverlayRoamingIncomingAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysSentAttribute;
import es.zalnetor.gconnect.analytics.attributes.Sms7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;

public final class EventTracker {

    /**
     * Single shared `Companion`, built through the public constructor with a null marker.
     * `sendEvent` and `sendAttributes` read the log tag through it rather than through `TAG`
     * directly.
     */
    public static final Companion companion = new Companion(null);

    /**
     * getName() gives the fully qualified class name,
     * "es.zalnetor.gconnect.analytics.firebase.EventTracker".
     */
    private static final String TAG = EventTracker.class.getName();

    /**
     * Receives every event and user property this tracker produces. It is set once in the
     * constructor and never reassigned.
     */
    private final FirebaseTracker client;

    public EventTracker(FirebaseTracker client) {
        // Throws at once when `client` is null, so no later send can reach a null client.
        Intrinsics.checkParameterIsNotNull(client, "client");
        this.client = client;
    }

    /**
     * Static accessor for the log tag. `Companion.getTag` forwards here, so both paths yield the
     * same class-name string.
     */
    public static final String getTag() {
        return TAG;
    }

    /**
     * Rejects a null event, then walks the branches below in order and sends at most one Firebase
     * event. If one listed type were a subclass of another, only the earlier branch would fire, so
     * new branches must go after their subtypes. An event of any unlisted type returns without
     * effect.
     */
    public final void track(AnalyticsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        if (event instanceof InputNumberOkEvent) {
            // The input-number outcomes carry data, so their fields are mapped into `Bundle`
            // parameters. Completed activation, by contrast, is sent with no parameters.
            sendEvent("enter_inputnumber_ok", FirebaseBundleMapperKt.toBundle((InputNumberOkEvent) event));
        } else if (event instanceof InputNumberFailEvent) {
            sendEvent("enter_inputnumber_fail", FirebaseBundleMapperKt.toBundle((InputNumberFailEvent) event));
        } else if (event instanceof RegisterActivationCompleteEvent) {
            trackEvent(this, "enter_register_activation_complete");
        } else if (event instanceof IncomingCallAcceptedEvent) {
            sendEvent("call_incoming_accepted", FirebaseBundleMapperKt.toBundle((IncomingCallAcceptedEvent) event));
        } else if (event instanceof IncomingCallMissedEvent) {
            sendEvent("call_incoming_missed", FirebaseBundleMapperKt.toBundle((IncomingCallMissedEvent) event));
        } else if (event instanceof IncomingCallRejectedEvent) {
            sendEvent("call_incoming_rejected", FirebaseBundleMapperKt.toBundle((IncomingCallRejectedEvent) event));
        } else if (event instanceof OutgoingCallStartedEvent) {
            // Only the start of an outgoing call carries parameters. The accepted, missed and
            // failed outcomes below are sent as bare names.
            sendEvent("call_outgoing_started", FirebaseBundleMapperKt.toBundle((OutgoingCallStartedEvent) event));
        } else if (event instanceof OutgoingCallAcceptedEvent) {
            trackEvent(this, "call_outgoing_accepted");
        } else if (event instanceof OutgoingCallMissedEvent) {
            trackEvent(this, "call_outgoing_missed");
        } else if (event instanceof OutgoingCallFailedEvent) {
            trackEvent(this, "call_outgoing_failed");
        } else if (event instanceof RegionalCallWarningEvent) {
            sendEvent("call_outgoing_regionalcallwarning", FirebaseBundleMapperKt.toBundle((RegionalCallWarningEvent) event));
        } else if (event instanceof InCallMuteEvent) {
            trackEvent(this, "call_incall_mute");
        } else if (event instanceof InCallSpeakerEvent) {
            trackEvent(this, "call_incall_speaker");
        } else if (event instanceof InCallKeypadEvent) {
            trackEvent(this, "call_incall_keypad");
        } else if (event instanceof SettingsScreenEvent) {
            // The settings and account screen-open events use the short names `settings` and
            // `account`. Actions inside those screens use prefixed names.
            trackEvent(this, "settings");
        } else if (event instanceof SettingsNotificationTextEvent) {
            // Settings that toggle or choose a value (notification text, voicemail, 3G calls,
            // default SMS) go through `toBundle` so the chosen state is sent. Hotspot and device
            // actions are sent as bare names.
            sendEvent("settings_notification_text", FirebaseBundleMapperKt.toBundle((SettingsNotificationTextEvent) event));
        } else if (event instanceof SettingsVoicemailEvent) {
            sendEvent("settings_voicemail", FirebaseBundleMapperKt.toBundle((SettingsVoicemailEvent) event));
        } else if (event instanceof SettingsHotspotsAddEvent) {
            trackEvent(this, "settings_hotspots_add");
        } else if (event instanceof SettingsHotspotsRemoveEvent) {
            trackEvent(this, "settings_hotspots_remove");
        } else if (event instanceof SettingsCalls3gEvent) {
            sendEvent("settings_calls3g", FirebaseBundleMapperKt.toBundle((SettingsCalls3gEvent) event));
        } else if (event instanceof SettingsDefaultSmsEvent) {
            sendEvent("settings_defaultsms", FirebaseBundleMapperKt.toBundle((SettingsDefaultSmsEvent) event));
        } else if (event instanceof SettingsDevicesEvent) {
            trackEvent(this, "settings_devices");
        } else if (event instanceof SettingsDevicesRemoveEvent) {
            trackEvent(this, "settings_devices_remove");
        } else if (event instanceof AccountScreenEvent) {
            trackEvent(this, "account");
        } else if (event instanceof AccountEditNameEvent) {
            trackEvent(this, "account_editname");
        } else if (event instanceof AccountChangePasswordEvent) {
            trackEvent(this, "account_changepassword");
        } else if (event instanceof AccountLogoutEvent) {
            trackEvent(this, "account_logout");
        } else if (event instanceof AccountDeleteEvent) {
            trackEvent(this, "account_deleteaccount");
        } else if (event instanceof SettingsShareEmailEvent) {
            trackEvent(this, "settings_share_email");
        } else if (event instanceof SettingsShareFacebookEvent) {
            trackEvent(this, "settings_share_facebook");
        } else if (event instanceof SettingsShareTwitterEvent) {
            trackEvent(this, "settings_share_twitter");
        } else if (event instanceof SwitcherOnUserAction) {
            trackEvent(this, "superswitcher_on_user");
        } else if (event instanceof SwitcherOffUserAction) {
            trackEvent(this, "superswitcher_off_user");
        } else if (event instanceof SwitcherOnAction) {
            trackEvent(this, "superswitcher_on");
        } else if (event instanceof SwitcherOffAction) {
            trackEvent(this, "superswitcher_off");
        } else if (event instanceof ContactsTabAllEvent) {
            trackEvent(this, "contacts_tab_all");
        } else if (event instanceof ContactsTabTuEvent) {
            // `ContactsTabTuEvent` is reported under the name `contacts_tab_tugo`. Analytics
            // queries must use that name, not the class name.
            trackEvent(this, "contacts_tab_tugo");
        } else if (event instanceof ContactsTabFavoritesEvent) {
            trackEvent(this, "contacts_tab_favorites");
        } else if (event instanceof ContactsAddEvent) {
            trackEvent(this, "contacts_add");
        } else if (event instanceof ContactsFavouriteEvent) {
            trackEvent(this, "contacts_favourite");
        } else if (event instanceof ContactsEditEvent) {
            trackEvent(this, "contacts_edit");
        } else if (event instanceof ContactsViewEvent) {
            trackEvent(this, "contacts_view");
        } else if (event instanceof LiteBundleCounterEvent) {
            // The bundle counter is the only lite event with parameters. The remaining lite events
            // further down are bare names.
            sendEvent("lite_bundle_counter", FirebaseBundleMapperKt.toBundle((LiteBundleCounterEvent) event));
        } else if (event instanceof NetworkLostAction) {
            // `NetworkLostAction` is reported as `connectivity_gsm`, and `RoamingAction` as
            // `connectivity_roaming`.
            trackEvent(this, "connectivity_gsm");
        } else if (event instanceof RoamingAction) {
            trackEvent(this, "connectivity_roaming");
        } else if (event instanceof LiteFteFirstEvent) {
            trackEvent(this, "lite_tuteam_contactsfirst");
        } else if (event instanceof LiteFteSecondEvent) {
            trackEvent(this, "lite_tuteam_contactssecond");
        } else if (event instanceof LiteTuContactsCloseEvent) {
            trackEvent(this, "lite_contacts_tugoclose");
        } else if (event instanceof LiteAllContactsCloseEvent) {
            trackEvent(this, "lite_contacts_allclose");
        } else if (event instanceof LiteTuToContactsEvent) {
            trackEvent(this, "lite_contacts_tugotocontacts");
        } else if (event instanceof MessageOutgoingErrorEvent) {
            trackEvent(this, "message_outgoing_error");
        } else if (event instanceof CallSummaryEvent) {
            // `CallSummaryEvent` is sent under the name `call_circuit_incoming_overlay`, with its
            // fields mapped by `toBundle`.
            sendEvent("call_circuit_incoming_overlay", FirebaseBundleMapperKt
                    .toBundle((CallSummaryEvent) event));
        }
    }

    /**
     * Rejects a null attribute, then sends at most one Firebase user property. Every branch has
     * the same shape: `describe()` supplies a name used only in the log line, and `toPair`
     * supplies the actual property name and value. Unlisted attribute types are ignored.
     */
    public final void trackAttribute(Attribute property) {
        Intrinsics.checkParameterIsNotNull(property, "property");

        if (property instanceof AppVersionAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((AppVersionAttribute) property));
        } else if (property instanceof DefaultSmsEnabledAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((DefaultSmsEnabledAttribute) property));
        } else if (property instanceof UserIdAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((UserIdAttribute) property));
        } else if (property instanceof VoicemailEnabledAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((VoicemailEnabledAttribute) property));
        } else if (property instanceof SecurityAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((SecurityAttribute) property));
        } else if (property instanceof UserTypeAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((UserTypeAttribute) property));
        } else if (property instanceof DeviceMasterAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((DeviceMasterAttribute) property));
        } else if (property instanceof Sms7DaysReceivedAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((Sms7DaysReceivedAttribute) property));
        } else if (property instanceof Messages7DaysReceivedAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((Messages7DaysReceivedAttribute) property));
        } else if (property instanceof Messages7DaysSentAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((Messages7DaysSentAttribute) property));
        } else if (property instanceof ShowOverlayRoamingIncomingAttribute) {
            sendAttributes(property.describe(), FirebasePropertyMapperKt
                    .toPair((ShowOverlayRoamingIncomingAttribute) property));
        }
    }

    // Sends an event without parameters.
    private static void trackEvent(EventTracker eventTracker, String name) {
        // The empty `Bundle` means "no parameters" while still meeting
        // `FirebaseTracker.logEvent`'s non-null payload check.
        eventTracker.sendEvent(name, new Bundle());
    }

    /**
     * Logs first, then sends. A log line therefore exists even when `client.logEvent` throws. The
     * message is the event name, a space, then the bundle's `toString()`.
     */
    private final void sendEvent(String name, Bundle bundle) {
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        String TAG = Companion.getTag(companion);
        // Throws if the tag is null. The tag comes from `Class.getName()`, which returns a
        // non-null name.
        Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
        logger.logInfo(TAG, name + " " + bundle.toString());
        // Hands the name and bundle to the client unchanged. Any limits on names or parameters are
        // enforced past this point.
        client.logEvent(name, bundle);
    }

    /**
     * Same log-then-send order as `sendEvent`. Here `name` appears only in the log, and the client
     * receives only the `Pair`.
     */
    private final void sendAttributes(String name, Pair<String, String> attributes) {
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        String TAG = Companion.getTag(companion);
        Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
        logger.logInfo(TAG, name + " " + attributes.toString());
        // The `Pair`'s first value becomes the user property name and its second the value.
        client.logAttributes(attributes);
    }

    /**
     * Holds the static tag accessor used by `sendEvent` and `sendAttributes`. It keeps no state of
     * its own.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is not read. This constructor only forwards to the private one,
         * which lets the outer class create its single `companion` instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Ignores the passed companion and returns `EventTracker.getTag()`.
         */
        public static final String getTag(Companion companion) {
            return EventTracker.getTag();
        }
    }

}
