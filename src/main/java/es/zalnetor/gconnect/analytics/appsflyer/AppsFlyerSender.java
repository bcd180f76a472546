package es.zalnetor.gconnect.analytics.appsflyer;

import android.content.Context;

import c.d.b.u;

import com.appsflyer.e_2;

import java.util.Map;

/**
 * Every event is reported with the Context given at construction.
 */
public class AppsFlyerSender {
   private final Context context;
   private final e_2 appsFlyer;

   public AppsFlyerSender(Context context) {
      u.f(context, "context");
      this.context = context;
      this.appsFlyer = e_2.a();
   }

   public final Context getContext() {
      return this.context;
   }

   public void trackEvent(String event, Map<String, String> payload) {
      u.f(event, "event");
      u.f(payload, "payload");
      // An empty payload is sent as no payload at all
      if(payload.isEmpty()) {
         this.appsFlyer.a(this.context, event, (Map)null);
      } else {
         this.appsFlyer.a(this.context, event, (Map)payload);
      }

   }
}
