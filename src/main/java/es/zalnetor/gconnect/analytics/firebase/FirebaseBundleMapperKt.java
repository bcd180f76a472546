package es.zalnetor.gconnect.analytics.firebase;

import android.os.Bundle;

import c.d.b.u;
import c.i_2;
import c.m;

import es.zalnetor.gconnect.analytics.event.error.Failure;
import es.zalnetor.gconnect.analytics.event.error.Redirect;
import es.zalnetor.gconnect.analytics.event.impl.AnswerEvent;
import es.zalnetor.gconnect.analytics.event.impl.CallSummaryEvent;
import es.zalnetor.gconnect.analytics.event.impl.FlagEvent;
import es.zalnetor.gconnect.analytics.event.impl.ModeEvent;
import es.zalnetor.gconnect.analytics.event.impl.SourceEvent;
import es.zalnetor.gconnect.analytics.event.impl.StatusEvent;
import es.zalnetor.gconnect.analytics.event.interaction.Progress;
import es.zalnetor.gconnect.analytics.event.state.Export;
import es.zalnetor.gconnect.analytics.event.state.Focus;
import es.zalnetor.gconnect.analytics.event.state.Toggle;
import es.zalnetor.gconnect.analytics.event.state.Update;

/**
 * Converts events into Bundles of string parameters. Flags become "yes"/"no" or "on"/"off".
 */
public final class FirebaseBundleMapperKt {
   private static String onValue = "on";
   private static String offValue = "off";
   private static String yesValue = "yes";
   private static String noValue = "no";

   /**
    * Pairs are stored in argument order. A repeated key keeps its last value, and no pairs yield
    * an empty Bundle.
    */
   public static final Bundle toBundle(i_2<String, String>... items) {
      u.f(items, "items");
      Bundle bundle = new Bundle();
      i_2<String, String>[] pairs = items;
      int count = items.length;

      for(int index = 0; index < count; ++index) {
         i_2<String, String> item = pairs[index];
         bundle.putString(item.a(), item.b());
      }

      return bundle;
   }

   public static final Bundle toBundle(Redirect $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("path", $receiver.getPath())});
   }

   public static final Bundle toBundle(Failure $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("reason", $receiver.getReason())});
   }

   public static final Bundle toBundle(SourceEvent $receiver) {
      u.f($receiver, "$receiver");
      // The flag is reported under "contact" as "yes" or "no".
      return toBundle(new i_2[]{m.a("source", $receiver.getSource()), m.a("contact", $receiver.getFlag()?yesValue:noValue)});
   }

   public static final Bundle toBundle(CallSummaryEvent $receiver) {
      u.f($receiver, "$receiver");
      // Count and duration are sent as decimal text, e.g. 3 becomes "3".
      return toBundle(new i_2[]{m.a("closedBy", $receiver.getClosedBy()), m.a("callAccepted", $receiver.getCallAccepted()), m.a("xEndCoord", String.valueOf($receiver.getCount())), m.a("yEndCoord", String.valueOf($receiver.getDuration()))});
   }

   public static final Bundle toBundle(AnswerEvent $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("answer", $receiver.getAnswer())});
   }

   public static final Bundle toBundle(FlagEvent $receiver) {
      u.f($receiver, "$receiver");
      // FlagEvent, StatusEvent and ModeEvent all report under the same "contact" key, so a reader
      // cannot tell them apart by key.
      return toBundle(new i_2[]{m.a("contact", $receiver.getEnabled()?yesValue:noValue)});
   }

   public static final Bundle toBundle(StatusEvent $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("contact", $receiver.getActive()?yesValue:noValue)});
   }

   public static final Bundle toBundle(ModeEvent $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("contact", $receiver.getOn()?yesValue:noValue)});
   }

   public static final Bundle toBundle(Update $receiver) {
      u.f($receiver, "$receiver");
      // Update, Toggle, Focus and Export all report a boolean as "on" or "off" under "value".
      return toBundle(new i_2[]{m.a("value", $receiver.getReady()?onValue:offValue)});
   }

   public static final Bundle toBundle(Toggle $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("value", $receiver.getEnabled()?onValue:offValue)});
   }

   public static final Bundle toBundle(Focus $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("value", $receiver.getActive()?onValue:offValue)});
   }

   public static final Bundle toBundle(Export $receiver) {
      u.f($receiver, "$receiver");
      return toBundle(new i_2[]{m.a("value", $receiver.getVerbose()?onValue:offValue)});
   }

   public static final Bundle toBundle(Progress $receiver) {
      u.f($receiver, "$receiver");
      // The value is sent as its String.valueOf text, not as a number.
      return toBundle(new i_2[]{m.a("value", String.valueOf($receiver.getValue()))});
   }
}
