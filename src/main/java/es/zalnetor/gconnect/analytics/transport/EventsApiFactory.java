package es.zalnetor.gconnect.analytics.transport;

import c.d.b.u;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Holds one HTTP client and one Gson instance; every API returned by createApi shares them.
 */
public final class EventsApiFactory {
    private final String serverUrl;
    private final com.google.a.f gson;
    private final Client client;

    /**
     * The server URL is kept for the RestAdapter endpoint, and all four interceptors go into a
     * single client built here.
     */
    public EventsApiFactory(String serverUrl, 
                            EvsHeadersInterceptor evsHeadersInterceptor, 
                            CorrelationInterceptor2 correlationInterceptor, 
                            EvsServiceEndpointInterceptor2  evsServiceEndpointInterceptor, 
                            com.f.a.b.a_2 loggingInterceptor) {
        u.f(serverUrl, "serverUrl");
        u.f(evsHeadersInterceptor, "evsHeadersInterceptor");
        u.f(correlationInterceptor, "correlationInterceptor");
        u.f(evsServiceEndpointInterceptor, "evsServiceEndpointInterceptor");
        u.f(loggingInterceptor, "loggingInterceptor");
        this.serverUrl = serverUrl;
        // Build a Gson instance that serializes dates with DateJsonSerializer
        com.google.a.f gson = new com.google.a.g().a(Date.class, new DateJsonSerializer()).i();
        u.b(gson, "GsonBuilder()\n          \u2026                .create()");
        this.gson = gson;
        // build a client for EvS backend
        com.f.a.u httpClient = new com.f.a.u();

        // The endpoint interceptor is inserted at index 0 of its list, ahead of anything already
        // there.
        httpClient.u().add(0, evsServiceEndpointInterceptor);
        // These three keep insertion order: headers, then correlation, then logging last.
        httpClient.v().add(evsHeadersInterceptor);
        httpClient.v().add(correlationInterceptor);
        httpClient.v().add(loggingInterceptor);
        client = new OkClient(httpClient);
    }

    /**
     * Each call builds a new RestAdapter. Errors go through RequestErrorHandler and bodies through
     * the date-aware Gson.
     */
    public final EventsApi createApi() {
        EventsApi api = new RestAdapter.Builder()
                .setEndpoint(this.serverUrl)
                .setErrorHandler(new RequestErrorHandler())
                .setConverter(new GsonConverter(this.gson))
                .setClient(this.client)
                .build()
                .create(EventsApi.class);
        u.b(api, "RestAdapter.Builder()\n  \u2026eportService::class.java)");
        return api;
    }
}
