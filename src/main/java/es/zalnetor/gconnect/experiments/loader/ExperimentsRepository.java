/*
 * Keeps the last experiments response as a JSON string under one key in the user
 * SharedPreferences, with Gson converting in both directions. clearExperiments removes that key.
 */
package es.zalnetor.gconnect.experiments.loader;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public final class ExperimentsRepository {

    private static final String EXPERIMENTS_PREFERENCE_KEY = "ExperimentsRepository.experiments.key";

    private final SharedPreferences preferences;
    private final Gson gson;

    @Inject
    public ExperimentsRepository(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
        // Uses default Gson settings, so this instance reads back what it wrote.
        gson = new GsonBuilder().create();
    }

    public void saveExperiments(ExperimentsResponse result) {
        final String storedExperiments = gson.toJson(result);
        // apply() writes to disk in the background, but a following loadExperiments already sees
        // the new value in memory.
        preferences.edit().putString(EXPERIMENTS_PREFERENCE_KEY, storedExperiments).apply();
    }

    public ExperimentsResponse loadExperiments() {
        final String storedExperiments = preferences.getString(EXPERIMENTS_PREFERENCE_KEY, "");
        // Gson rebuilds the response object from the JSON that saveExperiments stored.
        return gson.fromJson(storedExperiments, ExperimentsResponse.class);
    }

    public void clearExperiments() {
        preferences.edit().remove(EXPERIMENTS_PREFERENCE_KEY).apply();
    }
}
