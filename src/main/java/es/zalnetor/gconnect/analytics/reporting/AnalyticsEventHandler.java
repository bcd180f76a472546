/*
 * Receives analytics events through its @Subscribe methods and forwards each to EventSynchroniser
 * for posting, logging it first with AnalyticsLogger. Some handlers post the received event
 * itself, others the event it wraps, taken with getEvent. dispatchProperty instead writes selected
 * attribute values into SettingsStore, where EventSynchroniser later reads the country code and
 * time delta. Settings events with an active ANI status also get the client id from GaTracker
 * attached before posting.
 */
package es.zalnetor.gconnect.analytics.reporting;

import com.squareup.otto.Subscribe;

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.Attribute;
import es.zalnetor.gconnect.analytics.attributes.CountryAttribute;
import es.zalnetor.gconnect.analytics.attributes.LongAttribute;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.analytics.attributes.UrlAttribute;
import es.zalnetor.gconnect.analytics.events.AniStatisticsEvent;
import es.zalnetor.gconnect.analytics.events.AppActivityEvent;
import es.zalnetor.gconnect.analytics.events.InviteActionEvent;
import es.zalnetor.gconnect.analytics.events.LogoutEvent;
import es.zalnetor.gconnect.analytics.events.MasterDeviceEvent;
import es.zalnetor.gconnect.analytics.events.RegistrationScreenEvent;
import es.zalnetor.gconnect.analytics.events.SettingsEvent;
import es.zalnetor.gconnect.analytics.events.VideoEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;
import es.zalnetor.gconnect.analytics.ga.GaTracker;

import java.io.IOException;

public class AnalyticsEventHandler {
   private static final String TAG = AnalyticsEventHandler.class.getName();
   private final EventSynchroniser synchroniser;
   private final SettingsStore settings;
   private final GaTracker gaTracker;

   public AnalyticsEventHandler(EventSynchroniser synchroniser, SettingsStore settings, GaTracker gaTracker) {
      super();
      this.synchroniser = synchroniser;
      this.settings = settings;
      this.gaTracker = gaTracker;
   }

   /**
    * Only the first matching type is handled and any other attribute is ignored. Stored values
    * persist, so a country or delta set here applies to every later synchronise call.
    */
   public void dispatchProperty(Attribute property) {
      if(property instanceof CountryAttribute) {
         this.settings.setCountryCode(((CountryAttribute)property).getCountry());
      } else if(property instanceof LongAttribute) {
         // This delta is what EventSynchroniser adds to each event's timestamp; for example, 2000
         // moves an event two seconds later.
         this.settings.setServerTimestampDelta(((LongAttribute)property).getValue());
      } else if(property instanceof UrlAttribute) {
         this.settings.setServerApiUrl(((UrlAttribute)property).getUrl());
      } else if(property instanceof AppVersionAttribute) {
         // Only getShortAppVersion is stored here.
         this.settings.setAppVersion(((AppVersionAttribute)property).getShortAppVersion());
      } else if(property instanceof MsisdnAttribute) {
         this.settings.setMsisdn(((MsisdnAttribute)property).getMsisdn());
      }

   }

   /**
    * Otto calls this for each posted VideoEvent; the wrapped event, not the wrapper, is the one
    * whose date is shifted and posted.
    */
   @Subscribe
   public void onVideoEvent(VideoEvent event) throws IOException {
      // The whole wrapper is logged, but only its inner event is synchronised.
      AnalyticsLogger.INSTANCE.logValues(TAG, "onVideoEvent", event);
      this.synchroniser.synchronise(event.getEvent());
   }

   @Subscribe
   public void onMasterDeviceEvent(MasterDeviceEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onMasterDeviceEvent", event);
      // MasterDeviceEvent is posted as it is, with no inner event taken out.
      this.synchroniser.synchronise(event);
   }

   @Subscribe
   public void onSettingsEvent(SettingsEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onSettingsEvent", event);
      // A null ANI status counts as false. The GA client id must be set before synchronising, because
      // synchronise posts the event as it stands.
      if(event.getAniStatus() != null && event.getAniStatus().booleanValue()) {
         event.setGaClientId(this.gaTracker.getClientId());
      }

      this.synchroniser.synchronise(event);
   }

   @Subscribe
   public void onRegistrationFlowEvent(RegistrationScreenEvent event) throws IOException {
      // Both the log line and the post use the inner event, not the wrapper.
      AnalyticsLogger.INSTANCE.logValues(TAG, "onRegistrationFlowEvent", event.getEvent());
      this.synchroniser.synchronise(event.getEvent());
   }

   @Subscribe
   public void onInviteEvent(InviteActionEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onInviteEvent", event.getEvent());
      this.synchroniser.synchronise(event.getEvent());
   }

   @Subscribe
   public void onAniStatusEvent(AniStatisticsEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onAniStatusEvent", event.getEvent());
      this.synchroniser.synchronise(event.getEvent());
   }

   @Subscribe
   public void onAppForegroundEvent(AppActivityEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onAppForegroundEvent", event.getEvent());
      this.synchroniser.synchronise(event.getEvent());
   }

   @Subscribe
   public void onLogoutEvent(LogoutEvent event) throws IOException {
      AnalyticsLogger.INSTANCE.logValues(TAG, "onLogoutEvent", event);
      // Posted as it is, like the master-device and settings events.
      this.synchroniser.synchronise(event);
   }
}
