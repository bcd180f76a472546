/*
 * Keeps boolean "already shown" flags in the user SharedPreferences. There is one key per contact
 * id for the calls tooltip and one per date string for the minutes notice. Each key is a fixed
 * prefix followed by the id or date, and a missing key reads as false.
 */
package es.zalnetor.gconnect.lite.invitation;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public final class PoiPreferences {
    private final SharedPreferences preferences;

    @Inject
    public PoiPreferences(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void markPoiDisplayed(long contactId) {
        // Id -1 is never written, so isPoiDisplayed(-1) stays false.
        if (-1 != contactId) {
            // apply writes to disk asynchronously, but the new value is visible to the next
            // getBoolean right away.
            this.preferences.edit().putBoolean(formatKey("promote_calls_poi_displayed_%s", String.valueOf(contactId)), true).apply();
        }
    }

    public final boolean isPoiDisplayed(long contactId) {
        return this.preferences.getBoolean(formatKey("promote_calls_poi_displayed_%s", String.valueOf(contactId)), false);
    }

    public final void markMinutesDisplayed(String date) {
        this.preferences.edit().putBoolean(formatKey("promote_available_minutes_displayed_%s", date), true).apply();
    }

    public final boolean isMinutesDisplayed(String date) {
        return this.preferences.getBoolean(formatKey("promote_available_minutes_displayed_%s", date), false);
    }

    private static String formatKey(String format, String arg) {
        // For contact id 42 this yields the key promote_calls_poi_displayed_42.
        return String.format(format, new Object[]{arg});
    }
}
