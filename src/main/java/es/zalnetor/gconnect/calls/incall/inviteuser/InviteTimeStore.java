/*
 * Stores one timestamp, the last time any invite screen was shown, which the checker uses for its
 * 20-hour cooldown across all numbers.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public final class InviteTimeStore {
    private final SharedPreferences preferences;

    @Inject
    public InviteTimeStore(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void recordShownTime() {
        preferences.edit().putLong("invite_dialog_time", System.currentTimeMillis()).apply();
    }

    public long getShownTime() {
        // Returns 0 when nothing has been recorded, which always passes the cooldown check.
        return preferences.getLong("invite_dialog_time", 0);
    }
}
