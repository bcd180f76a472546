/*
 * Keeps the user profile as Gson JSON under one preference key and tells registered listeners when
 * a save changes it. Every read, the is* checks included, parses the stored JSON again, so there
 * is no in-memory copy to go stale. save compares the profile read before the write with the one
 * read after it, and only a difference triggers onProfileChanged with the old and new profiles.
 */
package es.zalnetor.gconnect.storage.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads or saves the user profile and notifies listeners when it changes
 *
 */

public class UserProfileStore {

    private static final String TAG = UserProfileStore.class.getSimpleName();

    private final SharedPreferences prefs;
    private final Gson gson;
    private final List<Listener> listeners = new ArrayList<>();

    public UserProfileStore(SharedPreferences prefs, Gson gson) {
        this.prefs = prefs;
        this.gson = gson;
    }

    public UserProfile load() {
        String json = prefs.getString("user_profile", "");

        // The fallback is a normal profile with no capabilities. It is returned when nothing is
        // stored or when the JSON fails to parse.
        UserProfile profile = new UserProfile(UserProfile.Type.NORMAL, Collections.<UserProfile
                .Capability>emptyList());
        if (!TextUtils.isEmpty(json)) {
            try {
                profile = gson.fromJson(json, UserProfile.class);
            } catch (JsonSyntaxException je) {
                AppLog.logDebug(TAG, "JSON syntax exception thrown - " + je.getMessage());
            }
        }

        return profile;
    }

    public void save(UserProfile profile) {
        // The old profile must be read before the write, since afterwards load returns the new
        // one.
        UserProfile lastProfile = load();
        String json = gson.toJson(profile, UserProfile.class);
        prefs.edit().putString("user_profile", json).apply();

        // The second load reads back what was just written, because apply updates the in-memory
        // preferences at once. Saving a profile equal to the stored one notifies no one.
        if (!lastProfile.equals(load())) {
            // Listeners get the requested profile as the new value, not the reloaded copy.
            for (Listener l : listeners) {
                l.onProfileChanged(lastProfile, profile);
            }
        }
    }

    /**
     * @return true if user is virtual sim user
     */
    public boolean isVirtualSim() {
        return load().isVirtualSim();
    }

    public boolean isPrepaid() {
        return load().isPrepaid();
    }

    public boolean isObCustomer() {
        return load().isObCustomer();
    }

    public boolean isLite() {
        return  load().isLite();
    }

    /**
     * Listeners are held in a plain list: a listener added twice is notified twice per change, and
     * remove drops one occurrence.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        void onProfileChanged(UserProfile oldProfile, UserProfile newProfile);
    }
}
