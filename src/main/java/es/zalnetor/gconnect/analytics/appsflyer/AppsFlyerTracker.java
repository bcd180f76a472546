/*
 * Routes analytics events to AppsFlyer. track matches the event's runtime type, picks a fixed
 * event name and builds its parameters through AppsFlyerParamsKt. send then logs the name and
 * parameters and hands both to AppsFlyerSender. The only instance field is the sender passed in,
 * so calls share no changing state.
 */
package es.zalnetor.gconnect.analytics.appsflyer;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.analytics.attributes.Attribute;
import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;
import es.zalnetor.gconnect.analytics.event.error.RegisterActivationCompleteEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberFailEvent;
import es.zalnetor.gconnect.analytics.event.error.InputNumberOkEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import java.util.Map;

public final class AppsFlyerTracker {
   public static final AppsFlyerTracker.Companion Companion = new AppsFlyerTracker.Companion(null);
   /**
    * Fully qualified class name, used as the tag for every log line that send writes.
    */
   private static final String TAG = AppsFlyerTracker.class.getName();
   private final AppsFlyerSender client;

   public AppsFlyerTracker(AppsFlyerSender client) {
      Intrinsics.checkParameterIsNotNull(client, "client");
      this.client = client;
   }

   public static final String getTAG() {
      return TAG;
   }

   /**
    * Only InputNumberOkEvent, InputNumberFailEvent and RegisterActivationCompleteEvent are
    * forwarded; any other event type is dropped without logging or sending.
    */
   public final void track(AnalyticsEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      if(event instanceof InputNumberOkEvent) {
         // For example, an InputNumberOkEvent whose path is "x" is sent as "enter.inputnumber.ok"
         // with {path=x}.
         this.send("enter.inputnumber.ok", AppsFlyerParamsKt.toParams((InputNumberOkEvent)event));
      } else if(event instanceof InputNumberFailEvent) {
         this.send("enter.inputnumber.fail", AppsFlyerParamsKt.toParams((InputNumberFailEvent)event));
      } else if(event instanceof RegisterActivationCompleteEvent) {
         // A RegisterActivationCompleteEvent carries no fields of its own, so it is sent with no
         // parameters.
         this.send("enter.register.activation.complete", MapsKt.emptyMap());
      }

   }

   public final void trackAttribute(Attribute property) {
      Intrinsics.checkParameterIsNotNull(property, "property");
   }

   /**
    * Logs before sending, so the log line is written even if the sender call then throws.
    * params.toString renders the map, for example "enter.inputnumber.fail {reason=r}".
    */
   private final void send(String eventName, Map<String, String> params) {
      AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
      String tag = AppsFlyerTracker.Companion.getTAG(Companion);
      Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
      logger.logInfo(tag, eventName + " " + params.toString());
      this.client.trackEvent(eventName, params);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      /**
       * Static bridge to the outer getTAG; the companion argument is not read.
       */
      public static final String getTAG(AppsFlyerTracker.Companion companion) {
         return AppsFlyerTracker.getTAG();
      }
   }
}
