package es.zalnetor.gconnect.api.adapters;

import com.f.a.b.a_2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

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
     * The endpoint is fixed here, unlike the other adapters, which read it from preferences.
     */
    private static final String RESOURCES_API_ENDPOINT = "https://api.messaging.example";
    private final Gson gson;
    private final Client client;

    public ResourcesAdapter(HeadersInterceptor headersInterceptor,
                            CorrelationInterceptor correlationInterceptor,
                            a_2 extraInterceptor) {
        // Plain Gson with no custom date pattern or Date deserializer.
        gson = (new GsonBuilder()).create();

        // One HTTP client is built per adapter and shared by every service it creates.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.b(2, TimeUnit.SECONDS);
        okHttpClient.a(2, TimeUnit.SECONDS);
        // Interceptors are added in this order: correlation, then headers, then the extra one.
        okHttpClient.v().add(correlationInterceptor);
        okHttpClient.v().add(headersInterceptor);
        okHttpClient.v().add(extraInterceptor);

        client = new OkClient(okHttpClient);
    }

    public ResourcesService create() {
        return (new RestAdapter.Builder())
                .setEndpoint(RESOURCES_API_ENDPOINT)
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gson))
                .setClient(client)
                .build()
                .create(ResourcesService.class);
    }
}
