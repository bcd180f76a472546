package es.zalnetor.gconnect.analytics.appsflyer;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.event.error.Failure;
import es.zalnetor.gconnect.analytics.event.error.Redirect;

import java.util.Map;

/**
 * Each mapper below turns one event into the parameters AppsFlyer receives under a fixed key.
 */
public final class AppsFlyerParamsKt {
   public static final Map<String, String> toParams(Redirect receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      return MapsKt.mapOf(TuplesKt.to("path", receiver.getPath()));
   }

   public static final Map<String, String> toParams(Failure receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      return MapsKt.mapOf(TuplesKt.to("reason", receiver.getReason()));
   }
}
