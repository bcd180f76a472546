/*
 * Builds Retrofit service proxies for image endpoints with the same Gson setup and error handling
 * as ApiAdapter. The base URL is taken from the STM image URL preference, or from the media image
 * URL preference when that is empty. Both are re-read on each create call.
 */
package es.zalnetor.gconnect.api.adapters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalnetor.gconnect.api.ApiErrorHandler;
import es.zalnetor.gconnect.api.serialization.ApiDateDeserializer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public class MediaImageAdapter {

    private final PreferenceStore prefs;
    private final Client client;
    private final Gson gson;

    public MediaImageAdapter(PreferenceStore prefs, Client client) {
        this.prefs = prefs;
        this.client = client;
        // Dates go through ApiDateDeserializer, and the format pattern is set on the builder as
        // well.
        gson = (new GsonBuilder())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                .registerTypeAdapter(Date.class, new ApiDateDeserializer())
                .create();
    }

    public <T> T create(Class<T> serviceClass) {
        String profileEndpoint = prefs.getStmImageUrl();
        // TextUtils.isEmpty is true for both null and "", so either value of the STM URL selects
        // the media image URL.
        if (TextUtils.isEmpty(profileEndpoint)) {
            profileEndpoint = prefs.getMediaImageUrl();
        }

        // Each call builds a new RestAdapter around the shared client.
        return (new RestAdapter.Builder())
                .setEndpoint(profileEndpoint)
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gson))
                .setClient(client)
                .build()
                .create(serviceClass);
    }
}
