package es.zalnetor.gconnect.analytics.appsflyer;

import c.a.ae;
import c.d.b.u;
import c.m;

import es.zalnetor.gconnect.analytics.event.error.Failure;
import es.zalnetor.gconnect.analytics.event.error.Redirect;

import java.util.Map;

/**
 * Each mapper below turns one event into the parameters AppsFlyer receives under a fixed key.
 */
public final class AppsFlyerParamsKt {
   public static final Map<String, String> toParams(Redirect receiver) {
      u.f(receiver, "$receiver");
      return ae.a(m.a("path", receiver.getPath()));
   }

   public static final Map<String, String> toParams(Failure receiver) {
      u.f(receiver, "$receiver");
      return ae.a(m.a("reason", receiver.getReason()));
   }
}
