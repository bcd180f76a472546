/*
 * Builds the single-entry string maps that AppsFlyerTracker sends as parameters for the two
 * input-number events, each taking its one value from one getter.
 */
package es.zalnetor.gconnect.analytics.appsflyer;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;

import java.util.Map;

public final class AppsFlyerParamsKt {
   public static final Map<String, String> toParams(InputNumberOkEvent receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      // Throws on a null receiver before reading it; the result always holds exactly one entry.
      return MapsKt.mapOf(TuplesKt.to("path", receiver.getPath()));
   }

   public static final Map<String, String> toParams(InputNumberFailEvent receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      return MapsKt.mapOf(TuplesKt.to("reason", receiver.getReason()));
   }
}
