/*
 * Builds a ResourcesService bound to an endpoint fixed at construction. It uses its own OkHttp
 * client with short timeouts and three network interceptors, for correlation id, standard headers
 * and an extra logging interceptor. The client and Gson are created once and reused by every
 * create call, while each create builds a new RestAdapter.
 */
package es.zalnetor.gconnect.api.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import es.zalnetor.gconnect.api.ApiErrorHandler;
import es.zalnetor.gconnect.api.interceptors.CorrelationInterceptor;
import es.zalnetor.gconnect.api.interceptors.HeadersInterceptor;
import es.zalnetor.gconnect.api.service.ResourcesService;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Adapter for Resources Api Service
 * Creates client from: headers, correlation and extra interceptor
 */
public class ResourcesAdapter {

    /**
     * Default endpoint, used when the setting "resources_url" of the persisted preferences is
     * empty.
     */
    public static final String RESOURCES_API_ENDPOINT = "https://api.messaging.example";
    /**
     * Name of the preference setting that can hold the resources endpoint.
     */
    public static final String RESOURCES_URL_KEY = "resources_url";
    private final String endpoint;
    private final Gson gson;
    private final Client client;

    public ResourcesAdapter(String endpoint,
                            HeadersInterceptor headersInterceptor,
                            CorrelationInterceptor correlationInterceptor,
                            HttpLoggingInterceptor extraInterceptor) {
        this.endpoint = endpoint;
        // Plain Gson with no date format or custom deserializer, unlike the other adapters.
        gson = (new GsonBuilder()).create();

        OkHttpClient okHttpClient = new OkHttpClient();
        // Reads and connects that take longer than 2 seconds fail with an IOException instead of
        // waiting on a slow server.
        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
        // Network interceptors run in the order they are added. The correlation id header is set
        // first, then the standard headers, and the extra interceptor sees the request after both.
        okHttpClient.networkInterceptors().add(correlationInterceptor);
        okHttpClient.networkInterceptors().add(headersInterceptor);
        okHttpClient.networkInterceptors().add(extraInterceptor);

        // OkClient wraps the OkHttp client so that Retrofit can use it.
        client = new OkClient(okHttpClient);
    }

    public ResourcesService create() {
        return (new RestAdapter.Builder())
                .setEndpoint(endpoint)
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gson))
                .setClient(client)
                .build()
                .create(ResourcesService.class);
    }
}
