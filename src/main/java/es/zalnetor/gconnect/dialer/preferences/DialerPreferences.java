/*
 * Stores two dialer numbers in the user SharedPreferences: the last number dialed and a separately
 * confirmed copy of it. Writes use apply, so they reach memory at once and disk later, and reads
 * return an empty string for a missing key.
 */
package es.zalnetor.gconnect.dialer.preferences;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

public final class DialerPreferences {

    private static final String LAST_NUMBER_DIALED = "dialer.last_number_dialed";
    private static final String LAST_CONFIRMED_NUMBER_DIALED = "dialer.last_confirmed_number_dialed";

    private final SharedPreferences preferences;

    @Inject
    public DialerPreferences(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveLastDialedNumber(String number) {
        preferences.edit().putString(LAST_NUMBER_DIALED, number).apply();
    }

    public String getLastDialedNumber() {
        return preferences.getString(LAST_NUMBER_DIALED, "");
    }

    public String getLastConfirmedNumber() {
        return preferences.getString(LAST_CONFIRMED_NUMBER_DIALED, "");
    }

    /**
     * Copies whatever was last dialed into the confirmed slot, which is the only slot the redial
     * path in LastDialedNumberUseCase reads.
     */
    public void confirmLastDialedNumber() {
        String lastNumberDialed = preferences.getString(LAST_NUMBER_DIALED, "");
        preferences.edit().putString(LAST_CONFIRMED_NUMBER_DIALED, lastNumberDialed).apply();
    }
}
