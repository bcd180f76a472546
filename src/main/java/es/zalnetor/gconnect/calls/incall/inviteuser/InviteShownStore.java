/*
 * Persistent per-number flag recording that the invite screen was shown. The key is the fixed
 * prefix plus the number. Unknown numbers read false, and the checker skips numbers that read
 * true.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public final class InviteShownStore {
    private final SharedPreferences preferences;

    @Inject
    public InviteShownStore(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void markShown(String wasShownFor) {
        // apply() queues the write asynchronously, but later reads on the same preferences object
        // already see it.
        preferences.edit().putBoolean("invite_dialog_users_" + wasShownFor, true).apply();
    }

    public boolean wasShown(String user) {
        return preferences.getBoolean("invite_dialog_users_" + user, false);
    }
}
