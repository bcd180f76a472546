/*
 * Maps analytics events and user attributes to Swrve calls. trackEvent picks a fixed Swrve event
 * name by runtime type, builds any attributes with SwrveAttributesKt and hands both to sendEvent.
 * trackProperty builds a map with UserPropertiesKt and hands it to sendProperty. Both private
 * senders log through AnalyticsLogger before delegating to the shared SwrveClient, which sends an
 * empty payload as a name-only event and attribute maps as a user update.
 */
package es.zalnetor.gconnect.analytics.properties;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.Attribute;
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.LoggedInAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.TextNotificationEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute;
import es.zalnetor.gconnect.analytics.attributes.CountryAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysSentAttribute;
import es.zalnetor.gconnect.analytics.attributes.Sms7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;
import es.zalnetor.gconnect.analytics.event.impl.RegionalCallWarningEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallFailedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallStartedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.error.RegisterActivationCompleteEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleExceededEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteFirstEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleCounterEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteSecondEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleExpiredEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleRenewedEvent;
import es.zalnetor.gconnect.analytics.actions.network.BatteryLowAction;
import es.zalnetor.gconnect.analytics.actions.network.NetworkLostAction;
import es.zalnetor.gconnect.analytics.actions.network.RoamingAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnUserAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffUserAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffAction;
import es.zalnetor.gconnect.analytics.event.state.SettingsVoicemailEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDefaultSmsEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountChangePasswordEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountLogoutEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountDeleteEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsCalls3gEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsNotificationTextEvent;
import es.zalnetor.gconnect.analytics.event.timing.MessageOutgoingErrorEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import java.util.Map;

public final class SwrveEventTracker {

  /**
   * COMPANION has no members and holds no state.
   */
  public static final Companion COMPANION = new Companion(null);

  /**
   * Every event and attribute leaves through this client; the tracker keeps no other state.
   */
  private final SwrveClient client;

  public SwrveEventTracker(SwrveClient client) {
    Intrinsics.checkParameterIsNotNull(client, "client");
    this.client = client;
  }

  /**
   * The instanceof checks run top to bottom and the first match wins, so if an event were an
   * instance of two listed types, the earlier branch would decide the name sent.
   */
  public final void trackEvent(AnalyticsEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");

    // Each type sends the fixed name written here, whatever the class name suggests. For example,
    // RegisterActivationCompleteEvent sends enter.register.activation.complete. Changing a string
    // changes the event Swrve records.
    if (event instanceof RegisterActivationCompleteEvent) {
      // Registration activation uses the enter prefix, like the number entry events further down,
      // but carries no attributes.
      trackSimpleEvent(this, "enter.register.activation.complete");
    } else if (event instanceof MessageOutgoingErrorEvent) {
      trackSimpleEvent(this, "message.outgoing.error");
    } else if (event instanceof SettingsCalls3gEvent) {
      // Typed events carry attributes built by SwrveAttributesKt. For example, an enabled
      // SettingsCalls3gEvent sends settings.calls3g with store=on.
      sendEvent("settings.calls3g",
                SwrveAttributesKt.toCallsThreeGAttributes((SettingsCalls3gEvent) event));
    } else if (event instanceof SettingsDefaultSmsEvent) {
      // An enabled SettingsDefaultSmsEvent sends settings.defaultsms with store=on.
      sendEvent("settings.defaultsms",
                SwrveAttributesKt.toDefaultSmsAttributes((SettingsDefaultSmsEvent) event));
    } else if (event instanceof SettingsNotificationTextEvent) {
      // A disabled SettingsNotificationTextEvent sends settings.notification.text with value=off.
      sendEvent("settings.notification.text",
                SwrveAttributesKt.toNotificationTextAttributes((SettingsNotificationTextEvent) event));
    } else if (event instanceof SettingsVoicemailEvent) {
      // Sends settings.voicemail with store=on or store=off, following the event's enabled flag.
      sendEvent("settings.voicemail",
                SwrveAttributesKt.toVoicemailAttributes((SettingsVoicemailEvent) event));
    } else if (event instanceof OutgoingCallAcceptedEvent) {
      // Accepted and failed outgoing calls carry no attributes, unlike a started outgoing call.
      trackSimpleEvent(this, "call.outgoing.accepted");
    } else if (event instanceof OutgoingCallFailedEvent) {
      trackSimpleEvent(this, "call.outgoing.failed");
    } else if (event instanceof RegionalCallWarningEvent) {
      // The regional call warning is sent under the call.outgoing prefix with the answer string as
      // its only attribute.
      sendEvent("call.outgoing.regionalcallwarning",
                SwrveAttributesKt.toRegionalCallWarningAttributes((RegionalCallWarningEvent) event));
    } else if (event instanceof OutgoingCallStartedEvent) {
      // A started outgoing call is the only event here with two attributes, source and contact.
      sendEvent("call.outgoing.started",
                SwrveAttributesKt.toOutgoingCallAttributes((OutgoingCallStartedEvent) event));
    } else if (event instanceof IncomingCallAcceptedEvent) {
      // Accepted incoming calls send contact=yes or contact=no from the event's enabled flag.
      sendEvent("call.incoming.accepted",
                SwrveAttributesKt.toIncomingAcceptedAttributes((IncomingCallAcceptedEvent) event));
    } else if (event instanceof IncomingCallMissedEvent) {
      // Missed incoming calls take the contact value from the event's active flag instead.
      sendEvent("call.incoming.missed",
                SwrveAttributesKt.toIncomingMissedAttributes((IncomingCallMissedEvent) event));
    } else if (event instanceof InputNumberOkEvent) {
      // Both number entry outcomes share the enter.inputnumber prefix; ok carries path and fail
      // carries reason.
      sendEvent("enter.inputnumber.ok",
                SwrveAttributesKt.toInputNumberOkAttributes((InputNumberOkEvent) event));
    } else if (event instanceof InputNumberFailEvent) {
      sendEvent("enter.inputnumber.fail",
                SwrveAttributesKt.toInputNumberFailAttributes((InputNumberFailEvent) event));
    } else if (event instanceof AccountChangePasswordEvent) {
      // The three account events send fixed names with no attributes; the delete event is named
      // account.deleteaccount.
      trackSimpleEvent(this, "account.changepassword");
    } else if (event instanceof AccountDeleteEvent) {
      trackSimpleEvent(this, "account.deleteaccount");
    } else if (event instanceof AccountLogoutEvent) {
      trackSimpleEvent(this, "account.logout");
    } else if (event instanceof SwitcherOnUserAction) {
      // User-started switcher actions are tested before the plain ones, so an object of both a
      // user type and a plain switcher type would send the .user name.
      trackSimpleEvent(this, "superswitcher.on.user");
    } else if (event instanceof SwitcherOffUserAction) {
      trackSimpleEvent(this, "superswitcher.off.user");
    } else if (event instanceof SwitcherOnAction) {
      // The plain switcher actions send superswitcher.on and superswitcher.off with empty
      // payloads.
      trackSimpleEvent(this, "superswitcher.on");
    } else if (event instanceof SwitcherOffAction) {
      trackSimpleEvent(this, "superswitcher.off");
    } else if (event instanceof LiteBundleExceededEvent) {
      // Exceeded, expired and renewed bundle events send their names with empty payloads.
      trackSimpleEvent(this, "lite.bundle.exceeded");
    } else if (event instanceof LiteBundleExpiredEvent) {
      trackSimpleEvent(this, "lite.bundle.expired");
    } else if (event instanceof LiteBundleRenewedEvent) {
      trackSimpleEvent(this, "lite.bundle.renewed");
    } else if (event instanceof LiteBundleCounterEvent) {
      // LiteBundleCounterEvent is the only lite bundle event with an attribute: the counter value
      // as text.
      sendEvent("lite.bundle.counter",
                SwrveAttributesKt.toLiteBundleCounterAttributes((LiteBundleCounterEvent) event));
    } else if (event instanceof LiteFteFirstEvent) {
      // The two Fte events send names under the lite.tuteam prefix, which is not derived from
      // their class names.
      trackSimpleEvent(this, "lite.tuteam.contactsfirst");
    } else if (event instanceof LiteFteSecondEvent) {
      trackSimpleEvent(this, "lite.tuteam.contactssecond");
    } else if (event instanceof BatteryLowAction) {
      // The network actions send fixed names with no attributes; the battery name has no dotted
      // prefix.
      trackSimpleEvent(this, "batterylow");
    } else if (event instanceof NetworkLostAction) {
      // NetworkLostAction is reported as connectivity.gsm, a name that does not mention loss.
      trackSimpleEvent(this, "connectivity.gsm");
    } else if (event instanceof RoamingAction) {
      // This chain has no else, so an event of any type not listed here ends the method with
      // nothing sent and nothing logged.
      trackSimpleEvent(this, "connectivity.roaming");
    }
  }

  /**
   * Each branch logs under property.describe() but sends only the map built by UserPropertiesKt,
   * so the describe() text never reaches Swrve. As in trackEvent, the first matching type wins and
   * an attribute of no listed type is ignored.
   */
  public final void trackProperty(Attribute property) {
    Intrinsics.checkParameterIsNotNull(property, "property");
    if (property instanceof AppVersionAttribute) {
      // For example, an AppVersionAttribute goes through toAppVersionMap and then
      // SwrveClient.sendAttributes, which passes that map to SwrveSDK.userUpdate.
      sendProperty(property.describe(),
                   UserPropertiesKt.toAppVersionMap((AppVersionAttribute) property));
    } else if (property instanceof DefaultSmsEnabledAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toDefaultSmsEnabledMap((DefaultSmsEnabledAttribute) property));
    } else if (property instanceof UserIdAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toUserIdMap((UserIdAttribute) property));
    } else if (property instanceof LoggedInAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toLoggedInMap((LoggedInAttribute) property));
    } else if (property instanceof VoicemailEnabledAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toVoicemailEnabledMap((VoicemailEnabledAttribute) property));
    } else if (property instanceof SecurityAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toSecurityMap((SecurityAttribute) property));
    } else if (property instanceof UserTypeAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toUserTypeMap((UserTypeAttribute) property));
    } else if (property instanceof DeviceMasterAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toDeviceMasterMap((DeviceMasterAttribute) property));
    } else if (property instanceof Sms7DaysReceivedAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toSms7DaysReceivedMap((Sms7DaysReceivedAttribute) property));
    } else if (property instanceof Messages7DaysReceivedAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toMessages7DaysReceivedMap((Messages7DaysReceivedAttribute) property));
    } else if (property instanceof Messages7DaysSentAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toMessages7DaysSentMap((Messages7DaysSentAttribute) property));
    } else if (property instanceof CountryAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toCountryMap((CountryAttribute) property));
    } else if (property instanceof TextNotificationEnabledAttribute) {
      sendProperty(property.describe(),
                   UserPropertiesKt.toTextNotificationEnabledMap((TextNotificationEnabledAttribute) property));
    }

  }

  /**
   * getName gives the fully qualified class name, so log lines carry the package path.
   */
  private static final String TAG = SwrveEventTracker.class.getName();
  /**
   * Takes the tracker explicitly and passes Kotlin's empty map, so every simple event takes the
   * name-only path in SwrveClient.
   */
  private static void trackSimpleEvent(SwrveEventTracker tracker, String eventName) {
    tracker.sendEvent(eventName, MapsKt.emptyMap());
  }

  /**
   * Logs before sending, so the log line exists even if the client call throws. For example, an
   * enabled 3G setting logs "settings.calls3g {store=on}", and a simple event logs its name
   * followed by {}.
   */
  private void sendEvent(String eventName, Map<String, String> payload){
    AnalyticsLogger.INSTANCE.logInfo(TAG, eventName + " " + payload.toString());
    client.sendEvent(eventName, payload);
  }

  /**
   * propertyName is used only in the log; SwrveClient.sendAttributes receives the values map
   * alone.
   */
  private void sendProperty(String propertyName, Map<String, String> values) {
    AnalyticsLogger.INSTANCE.logInfo(TAG, propertyName + " " + values.toString());
    client.sendAttributes(values);
  }

  /**
   * Holds nothing; the public marker constructor only lets the static COMPANION field be built.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
