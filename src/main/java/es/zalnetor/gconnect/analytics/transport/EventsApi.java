/*
 * Retrofit 1 definition of the single event-posting endpoint. The call runs asynchronously and
 * reports its result through the Callback.
 */
package es.zalnetor.gconnect.analytics.transport;

import es.zalnetor.gconnect.analytics.events.BaseEvent;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface EventsApi {
    /**
     * All four path segments come from the arguments, and the body is turned into JSON by the Gson
     * converter that EventsApiFactory installs.
     */
    @POST("/EVS/events/{country_iso}/{domain_type}/{event_type}/{schema_version}")
    void postEvent(@Path("country_iso") String countryISO, @Path("domain_type") String domainType, 
                    @Path("event_type") String eventType, @Path("schema_version") String schemaVersion, 
                    @Body BaseEvent event, Callback<Response> callback);
}
