package es.zalnetor.gconnect.analytics.facebook;

import android.content.Context;

import c.d.b.u;

import com.facebook.AppEventsLogger;

public final class FacebookAppActivator {
   /**
    * Activates the Facebook SDK with the given context on every call.
    */
   public final void activate(Context context) {
      u.f(context, "context");
      AppEventsLogger.activateApp(context);
   }
}
