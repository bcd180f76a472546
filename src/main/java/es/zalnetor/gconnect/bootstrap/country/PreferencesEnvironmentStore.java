/*
 * Keeps the environment list as JSON in the preference store and the chosen environment as JSON
 * under its own shared-preferences key. Both getEnvironments and saveEnvironments end in
 * restoreSelection, and selecting writes the API, EVS, media and STM urls into preferences.
 * getSelectedCountries returns null and applyStmUrl does nothing until a selection has been
 * stored.
 */
package es.zalnetor.gconnect.bootstrap.country;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.UrlAttribute;
import es.zalnetor.gconnect.api.models.ApiEnvironment;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PreferencesEnvironmentStore implements EnvironmentStore {

    private final PreferenceStore preferences;
    private final EnvironmentLoader loader;
    private final SharedPreferences sharedPreferences;
    private final Analytics analytics;

    @Inject
    public PreferencesEnvironmentStore(PreferenceStore preferences, EnvironmentLoader loader,
            @UserPreferences SharedPreferences sharedPreferences, Analytics analytics) {
        this.preferences = preferences;
        this.loader = loader;
        this.sharedPreferences = sharedPreferences;
        this.analytics = analytics;
    }

    @Override
    public synchronized List<EnvironmentInfo> getEnvironments() {
        String jsonArray = preferences.getEnvironments();
        Type listType = new TypeToken<List<EnvironmentInfo>>() {
        }.getType();
        // Gson returns null for a null or empty stored string, which the fallback below handles.
        List<EnvironmentInfo> environments = new Gson().fromJson(jsonArray, listType);

        // Fall back to the bundled default environments
        if (environments == null || environments.isEmpty()) {
            environments = loader.loadEnvironments();
        }

        restoreSelection(environments);

        return environments;
    }

    @Override
    public synchronized void saveEnvironments(List<EnvironmentInfo> remoteEnvironments) {
        // Save environments
        String jsonArray = new Gson().toJson(remoteEnvironments);
        preferences.setEnvironments(jsonArray);

        // Reapply selection
        restoreSelection(remoteEnvironments);
    }

    @Override
    public synchronized void selectEnvironment(EnvironmentInfo env) {
        String jsonArray = new Gson().toJson(env);
        // apply writes to disk asynchronously but updates the in-memory value at once, so
        // readSelected in applyStmUrl below already sees this environment.
        sharedPreferences.edit().putString("SELECTED_ENVIRONMENT", jsonArray).apply();
        preferences.setApiUrl(env.getApiUrl());
        preferences.setEvsUrlIfNotEmpty(env.getEvsUrl());
        // Tracked after setEvsUrlIfNotEmpty, so getEvsUrl reflects the new environment.
        analytics.trackAttribute(new UrlAttribute(preferences.getEvsUrl()));

        List<ApiEnvironment.Media> medias = env.getMedia();
        if (medias != null) {
            for (ApiEnvironment.Media med : medias) {
                // Only media of type "image" are used; other types are ignored, and if several
                // image entries exist the last one wins.
                switch (med.getType()) {
                    case "image":
                        preferences.setMediaImageUrl(med.getUrl());
                        break;
                }
            }
        }

        applyStmUrl();
    }

    @Override
    public void applyStmUrl() {
        EnvironmentInfo env = readSelected();
        if (env == null) {
            return;
        }

        // Save STM
        String stmUrl = "";
        if (env.getStm() != null) {
            for (ApiEnvironment.Stm stm : env.getStm()) {
                // The first STM entry whose countries contain the stored country code, lowercased
                // with Locale.ROOT, wins; e.g. stored "ES" matches an entry listing "es", and with
                // no match the url is reset to empty.
                if (stm.getCountries().contains(preferences.getCountryCode().toLowerCase(Locale.ROOT))) {
                    stmUrl = stm.getUrl();
                    break;
                }
            }
        }

        preferences.setStmImageUrl(stmUrl);
    }

    @Override
    public List<String> getSelectedCountries() {
        EnvironmentInfo environment = readSelected();
        return environment == null ? null : environment.getCountries();
    }

    /**
     * Worked rule: with stored selection "Dev" and list [Prod, Dev], Dev is kept by name even
     * though Prod is production; if Dev is gone the first production entry is chosen; if none is
     * production, the last entry is.
     */
    private void restoreSelection(List<EnvironmentInfo> environments) {
        EnvironmentInfo toSelect = null;
        EnvironmentInfo current = readSelected();

        if (current != null) {
            for (EnvironmentInfo env : environments) {
                // Matching is by name only, and the list's entry rather than the stored copy is
                // selected, so changed urls or countries are picked up.
                if (env.getName().equals(current.getName())) {
                    toSelect = env; // Same environment is still available.
                    break;
                }
            }
            if (toSelect != null) {
                selectEnvironment(toSelect);
                return;
            }
        }

        // Set a prod environment if available
        for (EnvironmentInfo env : environments) {
            if (env.isProduction()) {
                toSelect = env;
                break;
            }
        }

        // If there are no prod environments select the last one
        if (toSelect == null) {
            // With an empty list size()-1 is -1, so callers must pass at least one environment.
            toSelect = environments.get(environments.size() - 1);
        }

        selectEnvironment(toSelect);
    }

    private EnvironmentInfo readSelected() {
        String jsonSelected = sharedPreferences.getString("SELECTED_ENVIRONMENT", null);
        return new Gson().fromJson(jsonSelected, EnvironmentInfo.class);
    }
}
