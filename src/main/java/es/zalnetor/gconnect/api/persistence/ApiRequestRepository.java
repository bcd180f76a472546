/*
 * Persists the pending request list as one JSON string in the user SharedPreferences under a
 * single key, and reads it back. Gson is set up with a type adapter for the ApiRequest interface,
 * so list elements of different concrete request types can be written and restored. A failed read
 * resets the stored value to an empty JSON array and returns an empty list, so a bad payload is
 * discarded rather than failing on every start.
 */
package es.zalnetor.gconnect.api.persistence;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import es.zalnetor.gconnect.api.persistence.serialization.InterfaceAdapterApiRequest;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApiRequestRepository {

    private static final String TAG = ApiRequestRepository.class.getSimpleName();
    private static final String PREF_KEY = "http.persist.queue";
    private static final String DEFAULT_VALUE = "[]";
    /**
     * Captures the generic List<ApiRequest> type, which a plain class literal cannot express, so
     * Gson applies the interface adapter to each element.
     */
    private static final TypeToken<List<ApiRequest>> LIST_TYPE = new TypeToken<List<ApiRequest>>() {
    };

    private final SharedPreferences prefs;
    private final Gson gson;

    @Inject public ApiRequestRepository(@UserPreferences SharedPreferences prefs) {
        this.prefs = prefs;
        gson = new GsonBuilder().registerTypeAdapter(ApiRequest.class, InterfaceAdapterApiRequest.build()).create();
    }

    public List<ApiRequest> retrieve() {
        AppLog.logWithArgs(TAG, "retrieve");
        List<ApiRequest> pendingRequest = new ArrayList<>();
        try {
            String payload = prefs.getString(PREF_KEY, DEFAULT_VALUE);
            pendingRequest = gson.fromJson(payload, LIST_TYPE.getType());
        } catch (Exception ex) {
            AppLog.logException(TAG, "api request deserialization aborted", ex);
            // reset the stored queue so it is not read again in a broken state
            prefs.edit().putString(PREF_KEY, DEFAULT_VALUE).apply();
        }
        return pendingRequest;
    }

    public void save(List<ApiRequest> pendingRequest) {
        AppLog.logWithArgs(TAG, "save", pendingRequest.size());
        String payload = gson.toJson(pendingRequest, LIST_TYPE.getType());
        prefs.edit().putString(PREF_KEY, payload).apply();
    }

}
