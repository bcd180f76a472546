/*
 * Records which walkthrough and what's-new items the user has seen. The items are kept as two sets
 * of strings, each saved as a JSON array string under its own preference key. Each add reads the
 * whole set, adds the item and writes the set back, and each check reads the set again, so nothing
 * is kept in memory between calls.
 */
package es.zalnetor.gconnect.storage.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.zalnetor.gconnect.util.AppLog;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the history of showing onboarding dialogs (walkthroughs and whats new) to the user
 */

public class OnboardingHistory {

    private static final String TAG = OnboardingHistory.class.getSimpleName();

    private final SharedPreferences prefs;

    @Inject
    public OnboardingHistory(@PersistedPreferences SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isWalkthroughSeen(String item) {
        return getHistory("walkthrough_history").contains(item);
    }

    public boolean isWhatsNewSeen(String item) {
        return getHistory("whats_new_history").contains(item);
    }

    public void addWalkthroughSeen(String item) {
        // Adding an item that is already present leaves the set unchanged, so the saved array
        // holds each item only once.
        Set<String> history = getHistory("walkthrough_history");
        history.add(item);
        saveHistory("walkthrough_history", history);
    }

    public void addWhatsNewSeen(String item) {
        Set<String> history = getHistory("whats_new_history");
        history.add(item);
        saveHistory("whats_new_history", history);
    }

    public void clearHistory() {
        // Empty strings are written instead of removing the keys, and getHistory treats an empty
        // value the same as a missing key, giving an empty set.
        prefs.edit().putString("whats_new_history", "")
                .putString("walkthrough_history", "")
                .apply();
    }

    private Set<String> getHistory(String key) {
        Set<String> history = new HashSet<>();

        // A missing key reads as empty, so a fresh install has empty histories and nothing to
        // parse.
        String jsonHistory = prefs.getString(key, "");
        if (!TextUtils.isEmpty(jsonHistory)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonHistory);
                for (int i = 0; i < jsonArray.length(); i++) {
                    history.add(jsonArray.getString(i));
                }
            } catch (JSONException je) {
                // On a parse failure the stored value is removed and the returned set is empty.
                // For an add, the next save then writes only the new item.
                AppLog.logError(TAG, "Corrupted preference " + key + "detected. Dropping it");
                prefs.edit().remove(key).apply();
            }
        }

        return history;
    }

    private void saveHistory(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        // Array order follows HashSet iteration, so the saved order is not the order in which
        // items were added.
        for (String s : value) {
            jsonArray.put(s);
        }
        editor.putString(key, jsonArray.toString());
        editor.apply();
    }
}
