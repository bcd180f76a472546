/*
 * Posts one event at a time to EventsApi after shifting its timestamp by the server time delta
 * held in SettingsStore, tagged with the stored country code. The post goes through a shared
 * callback that discards the result. Any exception thrown while preparing or posting is logged
 * rather than passed on.
 */
package es.zalnetor.gconnect.analytics.reporting;

import es.zalnetor.gconnect.analytics.events.BaseEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;
import es.zalnetor.gconnect.analytics.transport.EventsApi;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventSynchroniser {
   private static final String TAG = EventSynchroniser.class.getName();
   private final EventsApi service;
   private final SettingsStore settings;
   private final Callback<Response> callback = new EventSynchroniser.NoOpCallback();

   public EventSynchroniser(EventsApi eventApiService, SettingsStore settings) {
      this.service = eventApiService;
      this.settings = settings;
   }

   public void synchronise(BaseEvent event) {
      try {
         String countryCode = this.settings.getCountryCode();
         String eventName = event.getEventName();
         long delta = this.settings.getServerTimestampDelta();
         // Shift the event time by the known offset to the server clock
         Date newDate = new Date(event.getEventDateTime().getTime() + delta);
         AnalyticsLogger.INSTANCE.logInfo(TAG, String.format("synchroniseEvent old date = %s, delta = %s, new date = %s", new Object[]{event.getEventDateTime(), Long.valueOf(delta), newDate}));
         // This changes the caller's event, so synchronising the same object twice shifts it
         // twice.
         event.setEventDateTime(newDate);
         String schemaVersion = "1";
         // The source "app" and schema "1" are the same for every event.
         this.service.postEvent(countryCode, "app", eventName, schemaVersion, event, this.callback);
      } catch (Exception e) {
         AnalyticsLogger.INSTANCE.logException(TAG, "Error reporting event ", e);
      }

   }

   // The outcome of posting an event is ignored
   private static final class NoOpCallback implements Callback<Response> {
      @Override
      public void success(Response t, Response response) {
      }

      @Override
      public void failure(RetrofitError error) {
      }
   }
}
