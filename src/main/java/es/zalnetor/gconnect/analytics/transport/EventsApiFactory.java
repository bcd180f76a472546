/*
 * Assembles the Retrofit client used to post events. The constructor builds a Gson instance with
 * the UTC date serializer and one OkHttpClient whose interceptors rewrite the host, add headers
 * and a correlation id, and log traffic. createApi() then builds a RestAdapter on the stored URL
 * with that client, the converter and a RequestErrorHandler. Every API it creates shares that one
 * client and Gson instance.
 */
package es.zalnetor.gconnect.analytics.transport;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class EventsApiFactory {
    private final String serverUrl;
    private final com.google.gson.Gson gson;
    private final Client client;

    public EventsApiFactory(String serverUrl, 
                            EvsHeadersInterceptor evsHeadersInterceptor, 
                            CorrelationInterceptor correlationInterceptor, 
                            EvsServiceEndpointInterceptor  evsServiceEndpointInterceptor, 
                            com.squareup.okhttp.logging.HttpLoggingInterceptor loggingInterceptor) {
        Intrinsics.checkParameterIsNotNull(serverUrl, "serverUrl");
        Intrinsics.checkParameterIsNotNull(evsHeadersInterceptor, "evsHeadersInterceptor");
        Intrinsics.checkParameterIsNotNull(correlationInterceptor, "correlationInterceptor");
        Intrinsics.checkParameterIsNotNull(evsServiceEndpointInterceptor, "evsServiceEndpointInterceptor");
        Intrinsics.checkParameterIsNotNull(loggingInterceptor, "loggingInterceptor");
        this.serverUrl = serverUrl;
        // Build a Gson instance that serializes dates with DateJsonSerializer
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class, new DateJsonSerializer()).create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n          \u2026                .create()");
        this.gson = gson;
        // build a client for EvS backend
        com.squareup.okhttp.OkHttpClient httpClient = new com.squareup.okhttp.OkHttpClient();

        // Registered as an application interceptor at index 0, so the host is rewritten first.
        // Network interceptors run only after a connection has been opened to the original host.
        httpClient.interceptors().add(0, evsServiceEndpointInterceptor);
        // Network interceptors run in the order they are added: headers, then correlation id, then
        // logging. The log therefore shows the final headers.
        httpClient.networkInterceptors().add(evsHeadersInterceptor);
        httpClient.networkInterceptors().add(correlationInterceptor);
        httpClient.networkInterceptors().add(loggingInterceptor);
        // OkClient adapts the OkHttp client to Retrofit 1's Client interface.
        client = new OkClient(httpClient);
    }

    public final EventsApi createApi() {
        // Each call builds a new RestAdapter and error handler on the constructor's URL, although
        // the endpoint interceptor may change the host per request.
        EventsApi api = new RestAdapter.Builder()
                .setEndpoint(this.serverUrl)
                .setErrorHandler(new RequestErrorHandler())
                .setConverter(new GsonConverter(this.gson))
                .setClient(this.client)
                .build()
                .create(EventsApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "RestAdapter.Builder()\n  \u2026eportService::class.java)");
        return api;
    }
}
