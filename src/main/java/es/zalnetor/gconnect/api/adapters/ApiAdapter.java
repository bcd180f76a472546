/*
 * Builds Retrofit service proxies for the main API, sharing one Gson instance and the HTTP client
 * passed in at construction. The endpoint is read from preferences on every create call, so a
 * changed API URL applies to services created afterwards.
 */
package es.zalnetor.gconnect.api.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalnetor.gconnect.api.ApiErrorHandler;
import es.zalnetor.gconnect.api.serialization.ApiDateDeserializer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public class ApiAdapter {

    private final PreferenceStore prefs;
    private final Client client;
    private final Gson gson;

    public ApiAdapter(PreferenceStore prefs, Client client) {
        this.prefs = prefs;
        this.client = client;
        // The date format pattern is set on the builder and ApiDateDeserializer is also registered
        // for Date fields.
        gson = (new GsonBuilder())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                .registerTypeAdapter(Date.class, new ApiDateDeserializer())
                .create();
    }

    /**
     * Each call builds a new RestAdapter, and its errors are routed through ApiErrorHandler.
     */
    public <T> T create(Class<T> serviceClass) {
        return (new RestAdapter.Builder())
                .setEndpoint(prefs.getApiUrl())
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gson))
                .setClient(client)
                .build()
                .create(serviceClass);
    }
}
