/*
 * Passes the given Context to AppEventsLogger.activateApp, throwing first if the Context is null.
 */
package es.zalnetor.gconnect.analytics.facebook;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.AppEventsLogger;

public final class FacebookAppActivator {
   public final void activate(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      AppEventsLogger.activateApp(context);
   }
}
