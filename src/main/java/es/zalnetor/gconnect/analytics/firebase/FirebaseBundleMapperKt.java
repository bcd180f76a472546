/*
 * Converts analytics events into Android Bundles of string extras, with one overload per event
 * type. Every typed overload builds key/value pairs and passes them to the vararg toBundle, which
 * copies each pair into a new Bundle. Contact flags become "yes"/"no" and settings flags become
 * "on"/"off". Numbers are turned into text with String.valueOf, so every extra is a String.
 */
package es.zalnetor.gconnect.analytics.firebase;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;
import es.zalnetor.gconnect.analytics.event.impl.RegionalCallWarningEvent;
import es.zalnetor.gconnect.analytics.event.impl.CallSummaryEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallRejectedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallStartedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleCounterEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsVoicemailEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDefaultSmsEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsCalls3gEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsNotificationTextEvent;

public final class FirebaseBundleMapperKt {
   /**
    * Text written for true and false by the settings events; yesValue and noValue serve the
    * contact flags.
    */
   private static String onValue = "on";
   private static String offValue = "off";
   private static String yesValue = "yes";
   private static String noValue = "no";

   /**
    * Pairs are copied in array order with putString, so a repeated key keeps its last value; an
    * empty array yields an empty Bundle.
    */
   public static final Bundle toBundle(Pair<String, String>... items) {
      Intrinsics.checkParameterIsNotNull(items, "items");
      Bundle bundle = new Bundle();
      Pair<String, String>[] pairs = items;
      int count = items.length;

      for(int index = 0; index < count; ++index) {
         Pair<String, String> item = pairs[index];
         bundle.putString(item.getFirst(), item.getSecond());
      }

      return bundle;
   }

   public static final Bundle toBundle(InputNumberOkEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Uses the same "path" key as the AppsFlyer map for this event, so both outputs name the
      // value alike.
      return toBundle(new Pair[]{TuplesKt.to("path", $receiver.getPath())});
   }

   public static final Bundle toBundle(InputNumberFailEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // "reason" matches the key AppsFlyerParamsKt uses for the same event.
      return toBundle(new Pair[]{TuplesKt.to("reason", $receiver.getReason())});
   }

   public static final Bundle toBundle(OutgoingCallStartedEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Two extras: source is passed through unchanged, and contact is "yes" when getFlag is true,
      // otherwise "no".
      return toBundle(new Pair[]{TuplesKt.to("source", $receiver.getSource()), TuplesKt.to("contact", $receiver.getFlag()?yesValue:noValue)});
   }

   public static final Bundle toBundle(CallSummaryEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Four extras. closedBy and callAccepted go in as given, while count and duration are turned
      // into text; for example, count 3 and duration 45 give xEndCoord "3" and yEndCoord "45".
      return toBundle(new Pair[]{TuplesKt.to("closedBy", $receiver.getClosedBy()), TuplesKt.to("callAccepted", $receiver.getCallAccepted()), TuplesKt.to("xEndCoord", String.valueOf($receiver.getCount())), TuplesKt.to("yEndCoord", String.valueOf($receiver.getDuration()))});
   }

   public static final Bundle toBundle(RegionalCallWarningEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // answer passes through unchanged as the only extra.
      return toBundle(new Pair[]{TuplesKt.to("answer", $receiver.getAnswer())});
   }

   public static final Bundle toBundle(IncomingCallAcceptedEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // IncomingCallAcceptedEvent, IncomingCallMissedEvent and IncomingCallRejectedEvent all
      // report under the same "contact" key, so a reader cannot tell them apart by key.
      return toBundle(new Pair[]{TuplesKt.to("contact", $receiver.getEnabled()?yesValue:noValue)});
   }

   public static final Bundle toBundle(IncomingCallMissedEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Same mapping as the accepted case, but the flag comes from getActive.
      return toBundle(new Pair[]{TuplesKt.to("contact", $receiver.getActive()?yesValue:noValue)});
   }

   public static final Bundle toBundle(IncomingCallRejectedEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Here the flag comes from getOn; true gives contact "yes".
      return toBundle(new Pair[]{TuplesKt.to("contact", $receiver.getOn()?yesValue:noValue)});
   }

   public static final Bundle toBundle(SettingsNotificationTextEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // SettingsNotificationTextEvent, SettingsCalls3gEvent, SettingsDefaultSmsEvent and
      // SettingsVoicemailEvent all report a boolean as "on" or "off" under "value".
      return toBundle(new Pair[]{TuplesKt.to("value", $receiver.getEnabled()?onValue:offValue)});
   }

   public static final Bundle toBundle(SettingsCalls3gEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Each settings overload reads getEnabled; for example, enabled false gives {value=off}.
      return toBundle(new Pair[]{TuplesKt.to("value", $receiver.getEnabled()?onValue:offValue)});
   }

   public static final Bundle toBundle(SettingsDefaultSmsEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return toBundle(new Pair[]{TuplesKt.to("value", $receiver.getEnabled()?onValue:offValue)});
   }

   public static final Bundle toBundle(SettingsVoicemailEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return toBundle(new Pair[]{TuplesKt.to("value", $receiver.getEnabled()?onValue:offValue)});
   }

   public static final Bundle toBundle(LiteBundleCounterEvent $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // The counter is turned into text, so 7 becomes "7", under the same "value" key the settings
      // events use.
      return toBundle(new Pair[]{TuplesKt.to("value", String.valueOf($receiver.getValue()))});
   }
}
