/*
 * Persists per-widget contact settings in the private SharedPreferences file
 * "persistent_preferences". Each key is a fixed prefix followed by the widget id. Setters and
 * removers write with apply(), which commits to disk in the background, while getters see the new
 * in-memory value at once. When a key is absent, getters return fallbacks: -1 for id and size, the
 * string "-1" for the number, and the raw number for the normalized number.
 */
package es.zalnetor.gconnect.widget.storage;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public final class SharedPrefsWidgetStorage implements WidgetStorage {

    private final SharedPreferences preferences;

    @Inject
    public SharedPrefsWidgetStorage(Context context) {
        // Any other code that opens "persistent_preferences" shares this file, so keys written
        // there must not start with these widget prefixes.
        preferences = context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public final void setContactId(int widgetId, long contactId) {
        SharedPreferences.Editor editor = preferences.edit();
        // For widget 7 the key is "WIDGET_CONTACT_PREFERENCE_7"; setting it again for that widget
        // overwrites the previous value.
        editor.putLong("WIDGET_CONTACT_PREFERENCE_" + widgetId, contactId);
        editor.apply();
    }

    @Override
    public final long getContactId(int widgetId) {
        // Returns -1 when no contact id is stored for the widget or after removeContactId.
        return preferences.getLong("WIDGET_CONTACT_PREFERENCE_" + widgetId, -1);
    }

    @Override
    public final void removeContactId(int widgetId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("WIDGET_CONTACT_PREFERENCE_" + widgetId);
        editor.apply();
    }

    @Override
    public final void setContactSize(int widgetId, int size) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("WIDGET_CONTACT_SIZE_" + widgetId, size);
        editor.apply();
    }

    @Override
    public final int getContactSize(int widgetId) {
        // Uses the same -1 fallback as getContactId when no size is stored.
        return preferences.getInt("WIDGET_CONTACT_SIZE_" + widgetId, -1);
    }

    @Override
    public final void removeContactSize(int widgetId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("WIDGET_CONTACT_SIZE_" + widgetId);
        editor.apply();
    }

    @Override
    public final void setContactNumber(int widgetId, String number) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("WIDGET_CONTACT_NUMBER_" + widgetId, number);
        editor.apply();
    }

    @Override
    public final void setNormalizedNumber(int widgetId, String normalizedNumber) {
        preferences.edit()
                .putString("WIDGET_CONTACT_NORMALIZED_NUMBER_" + widgetId, normalizedNumber)
                .apply();
    }

    @Override
    public final String getContactNumber(int widgetId) {
        // The fallback is the string "-1", not null, so callers detect a missing number by
        // comparing text.
        return preferences.getString("WIDGET_CONTACT_NUMBER_" + widgetId, "-1");
    }

    @Override
    public final String getNormalizedNumber(int widgetId) {
        // With only "WIDGET_CONTACT_NUMBER_7" stored, widget 7's normalized number is that raw
        // number; with neither key stored it is "-1". getContactNumber runs on every call, even
        // when the normalized key exists, because Java evaluates the default argument first.
        return preferences.getString("WIDGET_CONTACT_NORMALIZED_NUMBER_" + widgetId, getContactNumber(widgetId));
    }

    /**
     * Leaves the normalized key in place, so getNormalizedNumber keeps returning the old
     * normalized value until removeNormalizedNumber also runs.
     */
    @Override
    public final void removeContactNumber(int widgetId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("WIDGET_CONTACT_NUMBER_" + widgetId);
        editor.apply();
    }

    @Override
    public final void removeNormalizedNumber(int widgetId) {
        preferences.edit()
                .remove("WIDGET_CONTACT_NORMALIZED_NUMBER_" + widgetId)
                .apply();
    }
}
