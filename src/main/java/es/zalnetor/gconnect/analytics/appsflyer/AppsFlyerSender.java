/*
 * Wraps the AppsFlyer library so callers send an event with just a name and a string map. The
 * Context passed at construction is reused for every call.
 */
package es.zalnetor.gconnect.analytics.appsflyer;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerSender {
   private final Context context;
   private final AppsFlyerLib appsFlyer;

   public AppsFlyerSender(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context;
      // getInstance is called once here, and every later trackEvent goes through this same
      // instance.
      this.appsFlyer = AppsFlyerLib.getInstance();
   }

   public final Context getContext() {
      return this.context;
   }

   public void trackEvent(String event, Map<String, String> payload) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      Intrinsics.checkParameterIsNotNull(payload, "payload");
      // An empty payload is sent as no payload at all
      if(payload.isEmpty()) {
         this.appsFlyer.trackEvent(this.context, event, null);
      } else {
         this.appsFlyer.trackEvent(this.context, event, (Map)payload);
      }

   }
}
